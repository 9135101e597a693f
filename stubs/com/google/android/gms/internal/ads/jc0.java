// Stand-in for Google Mobile Ads internals: the ad event reporter with its default parameters.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class jc0 {
    public final HashMap a = new HashMap();

    /** Reports one event; the stand-in sends nothing. */
    public void b(Map params) {
    }
}
