// Stand-in for the Play Billing BillingResult (shrunk): the response code (a) and debug message (b).
package com.android.billingclient.api;

public class f {
    public int a;
    public String b;

    public f(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
