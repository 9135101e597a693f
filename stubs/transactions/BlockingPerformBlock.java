// SKELETON G2
package transactions;

public class BlockingPerformBlock {
}
