// Stand-in for an ads SDK internal: a provider of a set of providers.
package com.google.android.gms.internal.ads;

import java.util.List;

public class eq1 implements dq1 {
    public static int c;
    public final List individual;
    public final List collections;

    public eq1(List individual, List collections) {
        this.individual = individual;
        this.collections = collections;
    }
}
