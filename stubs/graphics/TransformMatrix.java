// SKELETON G1
package graphics;

public class TransformMatrix {
}
