// Stand-in for the Google Mobile Ads banner view; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private Object adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(Object adSize) {
        this.adSize = adSize;
    }

    public void setOnPaidEventListener(Object listener) {
    }

    /** Requests an ad; the stand-in loads none. */
    public void loadAd(Object request) {
    }
}
