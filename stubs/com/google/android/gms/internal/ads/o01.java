// Stand-in for Google Mobile Ads internals: an overlay event, its code a and token b.
package com.google.android.gms.internal.ads;

public class o01 {
    public int a;
    public String b;
}
