// Stand-in for the Play Billing BillingFlowParams.ProductDetailsParams (shrunk): the product (a).
package com.android.billingclient.api;

import app.core.MultiTypeHolder;

public class d_2 {
    public final k_2 a;

    public d_2(MultiTypeHolder builder) {
        this.a = (k_2) builder.first;
    }
}
