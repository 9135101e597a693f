// Stand-in for a shrunk Compose runtime handle that can be disposed.
package androidx.compose.runtime;

public class p_2 {
    /** Disposes the handle. */
    public void a() {
    }
}
