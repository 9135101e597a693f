// SKELETON G1
package geometry;

public class Offsets {
}
