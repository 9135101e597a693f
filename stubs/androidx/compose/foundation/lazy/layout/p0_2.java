// Stand-in for Compose's LazyLayoutPrefetchState.PrefetchHandle (shrunk).
package androidx.compose.foundation.lazy.layout;

public interface p0_2 {
    /** cancel */
    void cancel();
}
