// Stand-in for Compose foundation's Arrangement.
package layout;

public final class Arrangements {
    public static final Arrangements TOP = new Arrangements();
    public static final Arrangements START = new Arrangements();
    public static final Arrangements CENTER = new Arrangements();
}
