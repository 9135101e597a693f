// SKELETON G2
package range;

public class Bound {
}
