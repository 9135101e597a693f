// SKELETON G2
package executors;

public class ExecutorConfig {
}
