// Stand-in for a Play Billing logging internal (a protobuf-lite billing event message under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class v2_2 extends LogMessage {
    public k3_2 details;

    public m1_2 l() {
        return new u2_2(copy());
    }

    /** The details, or empty ones. */
    public k3_2 t() {
        return details != null ? details : new k3_2();
    }

    public static void o(v2_2 message, k3_2 details) {
        message.details = details;
    }
}
