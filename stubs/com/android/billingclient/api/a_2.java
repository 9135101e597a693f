// Stand-in for the Play Billing BillingClient.Builder (shrunk): the pending-purchases option (a) and the purchases listener (b).
package com.android.billingclient.api;

import android.content.Context;

public class a_2 {
    public final Context context;
    public Object a;
    public Object b;

    public a_2(Context context) {
        this.context = context;
    }

    /** build: the stand-in client. */
    public b_2 a() {
        return new b_2();
    }
}
