// SKELETON G2
package items;

public class Entry {
}
