// Stand-in for a Google Mobile Ads internal (a parcel attached to an ad request); the ads SDK is not part of this build.
package com.google.android.gms.ads.internal.client;

public class zzc {
}
