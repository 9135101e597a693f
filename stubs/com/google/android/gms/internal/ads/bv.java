// Stand-in for an ads SDK internal: a provider built from three dependencies.
package com.google.android.gms.internal.ads;

public class bv implements dq1 {
    public final Object[] dependencies;
    public final int kind;

    public bv(Object first, Object second, Object third, int kind) {
        this.dependencies = new Object[] {first, second, third};
        this.kind = kind;
    }
}
