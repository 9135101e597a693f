// Stand-in for a Play Billing logging internal (a protobuf-lite log payload message under a shrunk name).
package com.google.android.gms.internal.play_billing;

public class p3_2 extends LogMessage {
}
