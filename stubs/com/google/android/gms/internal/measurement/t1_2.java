// Stand-in for Google Analytics measurement internals: a measurement config of an app.
package com.google.android.gms.internal.measurement;

public class t1_2 {
    /** Number of event-editing rules in the config. */
    public int l() {
        return 0;
    }
}
