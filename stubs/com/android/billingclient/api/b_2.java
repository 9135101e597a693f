// Stand-in for the Play Billing BillingClient (shrunk): there is no store here. The connection is
// set up at once and lists the products asked for, but a purchase flow answers "billing
// unavailable"; nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class b_2 {
    /** BillingResponseCode.BILLING_UNAVAILABLE. */
    public static final int BILLING_UNAVAILABLE = 3;

    /** endConnection. */
    public void a() {
    }

    /** startConnection: the stand-in is ready at once. */
    public void d(BillingClientStateListener setupListener) {
        setupListener.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(0).build());
    }

    /**
     * queryProductDetailsAsync: each product asked for; a subscription ("subs") is offered for a
     * month and for a year, any other product once.
     */
    public void c(String productType, List<String> productIds, BiConsumer<f, List<k_2>> listener) {
        List<k_2> products = new ArrayList<>();
        for (String id : productIds) {
            k_2 product = new k_2();
            product.productId = id;
            if (productType.equals("subs"))
                for (String period : new String[] {"P1M", "P1Y"}) {
                    j_2 offer = new j_2();
                    offer.a = id + ":" + period;
                    offer.phases.add(new h());
                    offer.phases.get(0).b = period;
                    product.offers.add(offer);
                }
            products.add(product);
        }
        listener.accept(new f(0, ""), products);
    }

    /** launchBillingFlow. */
    public f b(Activity activity, Object flowParams) {
        return new f(BILLING_UNAVAILABLE, "No billing service");
    }
}
