// SKELETON G1
package units;

public interface DensityProvider {
}
