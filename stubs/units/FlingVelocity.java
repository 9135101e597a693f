// SKELETON G1
package units;

public class FlingVelocity {
}
