// Stand-in for the Compose runtime's shrunk CompositionLocal: it holds the real Compose 1.1.1
// CompositionLocal that the composer reads, with the given default factory.
package androidx.compose.runtime;

import kotlin.jvm.functions.Function0;

public class f0_2 {
    public final CompositionLocal real;

    public f0_2(Object defaultFactory) {
        this(CompositionLocalKt.staticCompositionLocalOf(
                defaultFactory instanceof Function0 ? (Function0) defaultFactory : () -> null));
    }

    /** A local that stands for the real one, such as Compose UI's LocalContext. */
    public f0_2(CompositionLocal real) {
        this.real = real;
    }
}
