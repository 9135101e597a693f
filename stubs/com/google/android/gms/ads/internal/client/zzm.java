// Stand-in for the Google Mobile Ads ad request parcel (shrunk name); the ads SDK is not part of this build.
package com.google.android.gms.ads.internal.client;

import android.os.Bundle;

public class zzm {
    /** The request's extras (e.g. "query_info_type"). */
    public Bundle A;
    /** The attached info parcel, or null. */
    public zzc Q;
    /** The query id, or null. */
    public String V;
}
