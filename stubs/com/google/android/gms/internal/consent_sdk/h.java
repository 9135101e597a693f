// Stand-in for a User Messaging Platform internal: a callback to the consent form listener.
package com.google.android.gms.internal.consent_sdk;

public class h implements Runnable {
    public final int kind;
    public final Object listener;

    public h(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
