package com.google.android.gms.internal.ads;

/**
 * A stopwatch started when made (a() gives the milliseconds since), also used as the remote
 * configuration's settings, where y is the minimum fetch interval in seconds.
 */
public class d2_2 {

    public final long start = System.currentTimeMillis();
    public long y;

    public d2_2() {
    }

    public d2_2(int kind) {
    }

    public long a() {
        return System.currentTimeMillis() - start;
    }
}
