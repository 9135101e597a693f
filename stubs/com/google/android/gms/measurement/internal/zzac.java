// Stand-in for Google Analytics measurement internals: a conditional user property.
package com.google.android.gms.measurement.internal;

public class zzac {
    public zzlc A;
}
