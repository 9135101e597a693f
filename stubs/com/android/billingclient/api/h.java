// Stand-in for the Play Billing pricing phase (shrunk): the billing period code (b), e.g. P1M.
package com.android.billingclient.api;

public class h {
    public String b;
}
