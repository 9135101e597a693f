// Stand-in for a Play Billing internal: the parameters of a billing request.
package com.android.billingclient.api;

public class l_2 {
}
