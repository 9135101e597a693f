// Stand-in for the analytics SDK's event-listener wrapper (Firebase analytics is not available here).
package com.google.android.gms.internal.measurement;

public final class y0_2 {
    public final Object callback;

    public y0_2(Object callback) {
        this.callback = callback;
    }
}
