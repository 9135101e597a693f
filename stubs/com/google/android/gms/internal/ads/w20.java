// Stand-in for an ads SDK internal: a provider built from five dependencies.
package com.google.android.gms.internal.ads;

public class w20 implements dq1 {
    public final Object[] dependencies;
    public final int kind;

    public w20(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.dependencies = new Object[] {a, b, c, d, e};
        this.kind = kind;
    }
}
