// SKELETON G2
package providers;

public interface ProviderSupplier {
}
