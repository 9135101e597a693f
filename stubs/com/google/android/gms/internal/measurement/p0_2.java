// Stand-in for a queued analytics SDK task (Firebase analytics is not available here); no service
// runs here, so the task does nothing.
package com.google.android.gms.internal.measurement;

public final class p0_2 implements Runnable {
    public final c1_2 sdk;
    public final Object listener;
    public final int kind;

    public p0_2(c1_2 sdk, Object listener, int kind) {
        this.sdk = sdk;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
