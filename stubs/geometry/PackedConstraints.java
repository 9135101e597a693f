// SKELETON G2
package geometry;

public class PackedConstraints {
}
