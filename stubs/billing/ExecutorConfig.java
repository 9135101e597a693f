// Stand-in for a Play Billing internal: the pending-purchases options of the client builder.
package billing;

public class ExecutorConfig {
}
