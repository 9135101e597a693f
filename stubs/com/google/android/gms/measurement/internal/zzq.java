// Stand-in for Google Analytics measurement internals: the metadata of the app that logs (its id and analytics id).
package com.google.android.gms.measurement.internal;

public class zzq {
    public final String y;
    public final String z;

    public zzq(String appId, String gmpAppId) {
        this.y = appId;
        this.z = gmpAppId;
    }
}
