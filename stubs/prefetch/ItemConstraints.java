// SKELETON G2
package prefetch;

public class ItemConstraints {
}
