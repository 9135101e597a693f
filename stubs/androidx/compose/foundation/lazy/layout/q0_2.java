// Stand-in for Compose's LazyLayoutPrefetchState (shrunk): c the scheduler while attached, b the subcompose owner.
package androidx.compose.foundation.lazy.layout;

public class q0_2 {
    public f1_2 c;
    public location.LocationServiceClient b;
}
