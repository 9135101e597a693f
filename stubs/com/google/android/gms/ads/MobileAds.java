// SKELETON G1
package com.google.android.gms.ads;

public class MobileAds {
}
