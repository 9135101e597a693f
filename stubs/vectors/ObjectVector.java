// SKELETON G2
package vectors;

public class ObjectVector {
}
