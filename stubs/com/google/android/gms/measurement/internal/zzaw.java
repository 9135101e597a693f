// Stand-in for Google Analytics measurement internals: an event: name, parameters, origin and time.
package com.google.android.gms.measurement.internal;

public class zzaw {
    public final String y;
    public final zzau z;
    public final String A;
    public final long B;

    public zzaw(String name, zzau params, String origin, long timestamp) {
        this.y = name;
        this.z = params;
        this.A = origin;
        this.B = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + A + ",name=" + y + ",params=" + z;
    }
}
