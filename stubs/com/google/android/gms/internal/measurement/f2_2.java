// Stand-in for Google Analytics measurement internals: the event parameter message.
package com.google.android.gms.internal.measurement;

public class f2_2 {
    public static e2 p() {
        return new e2();
    }
}
