// Stand-in for a Play Billing logging internal (a protobuf-lite log entry message under a shrunk name): a context and one payload.
package com.google.android.gms.internal.play_billing;

public class m3_2 extends LogMessage {
    public f3_2 context;
    public LogMessage payload;

    public static l3_2 p() {
        return new l3_2(new m3_2());
    }

    public static void s(m3_2 entry, b3_2 status) {
        entry.payload = status;
    }

    public static void u(m3_2 entry, p3_2 report) {
        entry.payload = report;
    }

    public static void o(m3_2 entry, q3_2 details) {
        entry.payload = details;
    }

    public static void q(m3_2 entry, v2_2 event) {
        entry.payload = event;
    }

    public static void r(m3_2 entry, y2_2 event) {
        entry.payload = event;
    }
}
