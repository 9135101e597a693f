// Stand-in for an emoji2 internal: a node of the emoji lookup trie (children by code point).
package emoji;

import android.util.SparseArray;

public class TableHolder {
    public SparseArray children;
    public EmojiMatch emoji;
}
