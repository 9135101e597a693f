// Stand-in for an ads SDK internal: a provider of one part of a billing-side module.
package com.google.android.gms.internal.ads;

public class fm0 implements dq1, yp1 {
    public final Object module;
    public final int kind;

    public fm0(Object module, int kind) {
        this.module = module;
        this.kind = kind;
    }
}
