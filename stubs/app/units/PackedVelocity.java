// SKELETON G2
package app.units;

public class PackedVelocity {
}
