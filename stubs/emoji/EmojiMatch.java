// Stand-in for an emoji2 internal: one emoji of the metadata table and its cached glyph-check flags.
package emoji;

import tables.FlatTable;

public class EmojiMatch {
    public int flags;
    public FlatTable table;

    public FlatTable getTable() {
        return table;
    }
}
