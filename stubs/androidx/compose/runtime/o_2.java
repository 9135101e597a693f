// Stand-in for the Compose runtime's shrunk Composer companion: holds the Empty slot marker.
package androidx.compose.runtime;

public final class o_2 {
    /** The value a slot reads before anything was remembered in it. */
    public static final h a = new h();
}
