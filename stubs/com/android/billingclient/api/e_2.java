// Stand-in for the Play Billing BillingFlowParams (shrunk): whether the product names a package (a),
// the obfuscated account id (b), the subscription update (c), the products (d) and the SKU details (e).
package com.android.billingclient.api;

import java.util.ArrayList;

public class e_2 {
    public boolean a;
    public String b;
    public Object c;
    public Object d;
    public ArrayList e;
}
