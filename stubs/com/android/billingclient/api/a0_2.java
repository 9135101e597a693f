// Stand-in for a Play Billing internal: the billing client; the stand-in never reaches the store.
package com.android.billingclient.api;

public class a0_2 {
    /** Answers a billing request; nothing is bought or queried here. */
    public static void F(a0_2 client, billing.BillingResultListener listener, Object request) {
    }
}
