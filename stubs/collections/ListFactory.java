// SKELETON G2
package collections;

public class ListFactory {
}
