// Stand-in for Compose UI's Alignment companion.
package ui;

public final class Alignments {
    public static final HorizontalAlignment START = new HorizontalAlignment();
    public static final HorizontalAlignment CENTER_HORIZONTALLY = new HorizontalAlignment();
    public static final Object CENTER_VERTICALLY = new Object();
}
