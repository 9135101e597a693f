// SKELETON G2
package transactions;

public class ContextPerformBlock {
}
