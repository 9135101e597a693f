// SKELETON G1
package lazylist;

public class ListState {
}
