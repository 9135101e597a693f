// Stand-in for Google Mobile Ads internals: the native ad view's remote delegate.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface bn {
    /** setMediaContent */
    void P2(Object mediaContent) throws RemoteException;

    /** setMediaViewImageScaleType */
    void r2(Object scaleType) throws RemoteException;
}
