// Stand-in for an ads SDK internal: a stage of the ad request pipeline.
package com.google.android.gms.internal.ads;

public class il1 implements dq1 {
    public static final il1 G = new il1();
}
