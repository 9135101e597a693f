// Stand-in for a mediated ads SDK's initializer; the SDK is never present, so nothing starts.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

public class a_2 {
    public a_2(mediation.AdConstants constants, Context context, String name) {
    }

    public void start() {
    }
}
