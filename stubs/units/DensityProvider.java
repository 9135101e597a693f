// Stand-in for Compose UI's Density under a renamed package.
package units;

public interface DensityProvider {
    float getDensity();
}
