// SKELETON G2
package app.context;

public class ContextSupplier {
}
