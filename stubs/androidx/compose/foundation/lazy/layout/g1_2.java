// Stand-in for Compose's PrefetchScheduler (shrunk): runs prefetch requests.
package androidx.compose.foundation.lazy.layout;

public interface g1_2 {
    void a(e1_2 request);
}
