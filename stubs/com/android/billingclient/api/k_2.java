// Stand-in for the Play Billing ProductDetails (shrunk): its id and its subscription offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class k_2 {
    /** The product's JSON as the store sent it. */
    public JSONObject b = new JSONObject();
    public String productId;
    /** The subscription offers; none for a one-time product. */
    public final List<j_2> offers = new ArrayList<>();

    /** The one-time purchase offer (its token in b), or null. */
    public Offer a() {
        return null;
    }

    /** An offer of the product. */
    public static class Offer {
        public String b;
    }
}
