// Stand-in for a Play Billing logging internal (a protobuf-lite builder under a shrunk name): z is the message being built.
package com.google.android.gms.internal.play_billing;

public class m1_2 {
    public LogMessage z;

    public m1_2(LogMessage message) {
        this.z = message;
    }

    /** Makes z this builder's own copy before it is changed. */
    public void b() {
        z = z.copy();
    }

    /** The built message. */
    public LogMessage a() {
        return z;
    }
}
