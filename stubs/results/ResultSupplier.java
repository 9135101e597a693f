// SKELETON G2
package results;

public interface ResultSupplier {
}
