// Stand-in for a Play Billing logging internal (a protobuf-lite event details message under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class k3_2 extends LogMessage {
    public boolean flag;

    public m1_2 l() {
        return new i3_2(copy());
    }

    public static void p(k3_2 message, boolean flag) {
        message.flag = flag;
    }
}
