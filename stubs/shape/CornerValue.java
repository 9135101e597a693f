// SKELETON G2
package shape;

public class CornerValue {
}
