// SKELETON G2
package suppliers;

public class ContextSupplier {
}
