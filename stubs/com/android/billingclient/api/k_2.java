// Stand-in for the Play Billing ProductDetails (shrunk); the stand-in client never loads any.
package com.android.billingclient.api;

import org.json.JSONObject;

public class k_2 {
    /** The product's JSON as the store sent it. */
    public JSONObject b = new JSONObject();

    /** The one-time purchase offer (its token in b), or null. */
    public Offer a() {
        return null;
    }

    /** An offer of the product. */
    public static class Offer {
        public String b;
    }
}
