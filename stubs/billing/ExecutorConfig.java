// SKELETON G2
package billing;

public class ExecutorConfig {
}
