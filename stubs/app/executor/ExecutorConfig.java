// Stand-in for the Google Play services API settings object passed to a client.
package app.executor;

public class ExecutorConfig {
}
