// Stand-in for an ads SDK internal: a provider of a dependency (double-checked caching wrapper).
package com.google.android.gms.internal.ads;

public class xp1 implements dq1 {
    public final Object value;

    public xp1(Object value) {
        this.value = value;
    }

    public static xp1 a(Object provider) {
        return new xp1(provider);
    }
}
