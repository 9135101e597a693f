// Stand-in for Google Analytics measurement internals: the default event parameters message.
package com.google.android.gms.internal.measurement;

public class c2_2 {
    public long timestamp;

    public static b2_2 p() {
        return new b2_2();
    }

    public static void A(long timestamp, c2_2 message) {
        message.timestamp = timestamp;
    }

    /** The message bytes; the stand-in encodes nothing. */
    public byte[] b() {
        return new byte[0];
    }
}
