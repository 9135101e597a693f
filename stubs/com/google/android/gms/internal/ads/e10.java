// Stand-in for an ads SDK internal: a provider built from one dependency.
package com.google.android.gms.internal.ads;

public class e10 implements dq1 {
    public final Object dependency;
    public final int kind;

    public e10(int kind, Object dependency) {
        this.kind = kind;
        this.dependency = dependency;
    }
}
