// Stand-in for an emoji2 internal: the glyph-check level.
package glyphs;

public final class GlyphConstants {
    public static int level;
}
