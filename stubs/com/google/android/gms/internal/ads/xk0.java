// Stand-in for an ads SDK internal: a provider built from one dependency.
package com.google.android.gms.internal.ads;

public class xk0 implements dq1 {
    public final Object dependency;
    public final int kind;

    public xk0(Object dependency, int kind) {
        this.kind = kind;
        this.dependency = dependency;
    }
}
