// Stand-in for the Play Billing subscription offer details (shrunk): the offer token (a).
package com.android.billingclient.api;

public class j_2 {
    public String a;
}
