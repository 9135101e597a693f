// Stand-in for Compose's prefetch request of one item, measured like the list's items.
package prefetch;

public class ItemConstraints {
    public final int index;
    public final Object layoutInfo;

    public ItemConstraints(int index, Object layoutInfo) {
        this.index = index;
        this.layoutInfo = layoutInfo;
    }
}
