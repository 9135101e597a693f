// Stand-in for the Play Billing subscription offer details (shrunk): the offer token (a) and its pricing phases.
package com.android.billingclient.api;

public class j_2 {
    public String a;
    public final java.util.List<h> phases = new java.util.ArrayList<>();
}
