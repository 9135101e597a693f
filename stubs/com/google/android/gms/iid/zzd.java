// Stand-in for the Google Play services IMessengerCompat proxy: holds the remote binder.
package com.google.android.gms.iid;

import android.os.IBinder;

public class zzd {
    public final IBinder binder;

    public zzd(IBinder binder) {
        this.binder = binder;
    }
}
