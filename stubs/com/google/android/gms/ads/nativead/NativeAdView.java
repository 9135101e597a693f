// Stand-in for the Google Mobile Ads native ad view; z holds its delegate.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public com.google.android.gms.internal.ads.bn z;

    public NativeAdView(Context context) {
        super(context);
    }
}
