// Stand-in for a Compose UI internal: the state of one modifier chain diff.
package app.cache;

import collections.ArrayVector;
import modifier.ModifierNode;

public class FavoritesHolder {
    public final Object chain;
    public Object node;
    public int offset;
    public Object before;
    public Object after;
    public boolean shouldAttach;

    public FavoritesHolder(CacheStore chain, ModifierNode node, int offset, ArrayVector before, ArrayVector after,
            boolean shouldAttach) {
        this.chain = chain;
        this.node = node;
        this.offset = offset;
        this.before = before;
        this.after = after;
        this.shouldAttach = shouldAttach;
    }

    /** Elements of the same class keep their node. */
    public boolean areSame(int oldIndex, int newIndex) {
        return ((ArrayVector) before).items[offset + oldIndex].getClass()
                == ((ArrayVector) after).items[offset + newIndex].getClass();
    }
}
