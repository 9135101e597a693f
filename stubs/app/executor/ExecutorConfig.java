// SKELETON G2
package app.executor;

public class ExecutorConfig {
}
