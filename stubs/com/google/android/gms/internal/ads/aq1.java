// Stand-in for an ads SDK internal: a provider of a map of providers.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class aq1 implements dq1 {
    public static int b;
    public final Map map;

    public aq1(Map map) {
        this.map = map;
    }
}
