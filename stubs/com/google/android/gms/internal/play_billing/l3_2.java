// Stand-in for a Play Billing logging internal (a protobuf-lite log entry builder under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class l3_2 extends m1_2 {
    public l3_2(LogMessage message) {
        super(message);
    }

    /** Sets the entry's log context. */
    public void c(f3_2 context) {
        b();
        ((m3_2) z).context = context;
    }
}
