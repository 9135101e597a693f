// SKELETON G2
package app.collections;

public class CollectionUtils {
}
