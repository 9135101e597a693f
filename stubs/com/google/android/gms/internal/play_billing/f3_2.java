// Stand-in for a Play Billing logging internal (a protobuf-lite log context message under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class f3_2 extends LogMessage {
    public int code;
    public long timestamp;

    public m1_2 l() {
        return new e3_2(copy());
    }

    public static void B(f3_2 message, int code) {
        message.code = code;
    }

    public static void D(f3_2 message, long timestamp) {
        message.timestamp = timestamp;
    }
}
