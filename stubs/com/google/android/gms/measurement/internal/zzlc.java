// Stand-in for Google Analytics measurement internals: a user property.
package com.google.android.gms.measurement.internal;

public class zzlc {
    public Object value;

    /** The property's value, or null when it is being cleared. */
    public Object F() {
        return value;
    }
}
