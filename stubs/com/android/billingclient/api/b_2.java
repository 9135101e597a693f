// Stand-in for the Play Billing BillingClient (shrunk): there is no store here, so the connection
// never completes and a purchase flow answers "billing unavailable"; nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;

public class b_2 {
    /** BillingResponseCode.BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** endConnection. */
    public void a() {
    }

    /** startConnection: the setup listener is never called, as the store is never reached. */
    public void d(Object setupListener) {
    }

    /** launchBillingFlow. */
    public f b(Activity activity, Object flowParams) {
        return new f(BILLING_UNAVAILABLE, "No billing service");
    }
}
