// Stand-in for Google Analytics measurement internals: the parameters of one event.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class zzau {
    public final Bundle y;

    public zzau(Bundle params) {
        this.y = params;
    }

    /** A copy of the parameters. */
    public Bundle F() {
        return new Bundle(y);
    }

    @Override
    public String toString() {
        return y.toString();
    }
}
