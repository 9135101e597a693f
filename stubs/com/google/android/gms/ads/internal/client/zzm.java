// SKELETON G2
package com.google.android.gms.ads.internal.client;

public class zzm {
}
