// Stand-in for Compose's LazyListMeasureResult: the layout info, with the constraints items were measured with.
package lazylist;

public class ListLayoutInfo {
    public long constraints;
}
