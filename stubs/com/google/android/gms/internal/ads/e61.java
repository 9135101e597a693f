// Stand-in for Google Mobile Ads internals: a listener interface the app's merged class implements.
package com.google.android.gms.internal.ads;

import futures.PendingResult;

public interface e61 {
    /** Starts the work and returns its pending result. */
    PendingResult a_6();
}
