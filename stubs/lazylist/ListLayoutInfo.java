// SKELETON G2
package lazylist;

public class ListLayoutInfo {
}
