// Stand-in for the Compose runtime's shrunk StaticProvidableCompositionLocal.
package androidx.compose.runtime;

public class z2_2 extends f0_2 {
    public z2_2(Object defaultFactory) {
        super(defaultFactory);
    }

    public z2_2(CompositionLocal real) {
        super(real);
    }
}
