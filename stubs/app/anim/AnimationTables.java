// Stand-in for a shrunk Compose animation internal (lookup table).
package app.anim;

public final class AnimationTables {
    public static final int[] lookup = new int[0];
}
