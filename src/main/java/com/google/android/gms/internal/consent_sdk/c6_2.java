package com.google.android.gms.internal.consent_sdk;

import app.util.AppLog;

/**
 * Merged helpers: error reporting for caught exceptions and failed checks, and (with a kind) the
 * consent form's load controller.
 */
public class c6_2 {

    public final int kind;

    public c6_2(int kind) {
        this.kind = kind;
    }

    /** Logs a caught exception that the caller goes on without. */
    public static void m(Throwable t) {
        AppLog.getInstance().logThrowable(t);
    }

    /** Logs a message for the user that the caller cannot show. */
    public static void q(String message) {
        AppLog.getInstance().logWarning(message);
    }

    /** A range whose bounds are out of order. */
    public static void n() {
        throw new IllegalArgumentException("lower bound above upper bound");
    }

    /** A binder with an unknown interface. */
    public static void d() {
        throw new IllegalArgumentException("unknown interface descriptor");
    }
}
