// Stand-in for a Google Mobile Ads internal: an ad request's configuration (shrunk name).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zzm;

public class fo0 {
    /** The request parcel. */
    public zzm d;
    /** Whether this is a signal (query) request. */
    public boolean s;
}
