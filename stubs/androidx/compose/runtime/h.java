// Stand-in for the Compose runtime's shrunk Composer.Empty marker (what a slot holds before anything is remembered).
package androidx.compose.runtime;

public final class h {
    @Override
    public String toString() {
        return "Empty";
    }
}
