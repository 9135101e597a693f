// Stand-in for Compose's prefetch queue entry (shrunk): a request with its priority, 1 high or 0 low.
package androidx.compose.foundation.lazy.layout;

public class j1_2 {
    public final int priority;
    public final e1_2 request;

    public j1_2(int priority, e1_2 request) {
        this.priority = priority;
        this.request = request;
    }
}
