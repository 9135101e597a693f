// SKELETON G2
package config;

public class ExecutorConfig {
}
