// SKELETON G1
package com.google.android.gms.ads.nativead;

public class NativeAdView {
}
