// Stand-in for a Play Billing logging internal (a protobuf-lite builder under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class i3_2 extends m1_2 {
    public i3_2(LogMessage message) {
        super(message);
    }
}
