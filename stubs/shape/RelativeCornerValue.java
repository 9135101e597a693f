// SKELETON G2
package shape;

public class RelativeCornerValue {
}
