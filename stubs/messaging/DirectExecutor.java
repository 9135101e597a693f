// SKELETON G2
package messaging;

public class DirectExecutor {
}
