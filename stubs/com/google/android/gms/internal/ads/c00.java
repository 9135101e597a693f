// Stand-in for an ads SDK internal: an ads component holding its providers.
package com.google.android.gms.internal.ads;

public class c00 {
    public xp1 d;
    public rz g;
    public xp1 w;
    public xp1 E;
}
