// Stand-in for a shrunk Compose runtime callback interface: one step that reports whether it is done.
package androidx.compose.runtime;

public interface h2_2 {
    boolean a();
}
