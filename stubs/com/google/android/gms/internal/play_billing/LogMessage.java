// Stand-in for the Play Billing logging protobuf-lite message base: a message copies itself into a builder.
package com.google.android.gms.internal.play_billing;

public class LogMessage implements Cloneable {
    /** A copy of this message. */
    public LogMessage copy() {
        try {
            return (LogMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
