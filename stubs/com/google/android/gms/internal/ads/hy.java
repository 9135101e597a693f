// Stand-in for Google Mobile Ads internals: the ad overlay event listener.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

public class hy {
    public void a(String eventName, HashMap params) {
    }
}
