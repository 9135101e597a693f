// Stand-in for a Play Billing internal: receives a billing result.
package billing;

public interface BillingResultListener {
}
