// Stand-in for an ads SDK internal: a stage of the ad request pipeline.
package com.google.android.gms.internal.ads;

public class j60 implements dq1 {
    public static final j60 G = new j60();
}
