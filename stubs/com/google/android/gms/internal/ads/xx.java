// Stand-in for an ads SDK internal: a stage of the ad request pipeline.
package com.google.android.gms.internal.ads;

public class xx implements dq1 {
    public static final xx L = new xx();
}
