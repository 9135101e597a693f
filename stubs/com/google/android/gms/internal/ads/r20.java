// Stand-in for an ads SDK internal: a provider built from two dependencies.
package com.google.android.gms.internal.ads;

public class r20 implements dq1 {
    public final Object first;
    public final Object second;
    public final int kind;

    public r20(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
