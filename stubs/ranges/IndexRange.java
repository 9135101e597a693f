// SKELETON G2
package ranges;

public class IndexRange {
}
