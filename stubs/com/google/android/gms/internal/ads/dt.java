// Stand-in for Google Mobile Ads internals: the query info loader; no ad query is ever made.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class dt {
    public dt(int kind, Context context, Object request) {
    }

    public void h(Object callback) {
    }
}
