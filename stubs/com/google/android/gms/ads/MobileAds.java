// Stand-in for the Google Mobile Ads SDK entry point; nothing is initialized.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Initializes the SDK; the stand-in loads nothing. */
    public static void a(Context context) {
    }
}
