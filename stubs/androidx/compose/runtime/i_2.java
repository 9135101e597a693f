// Stand-in for a shrunk Compose runtime interface that the app's merged holder implements.
package androidx.compose.runtime;

public interface i_2 {
    /** Cancels the pending work. */
    void cancel();
}
