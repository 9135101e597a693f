// Stand-in for the protobuf-lite ByteString inside Play Billing (shrunk name): an immutable byte sequence.
package com.google.android.gms.internal.play_billing;

public class f1_2 {
    private final byte[] bytes;

    public f1_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    /** The byte at the index. */
    public byte d(int index) {
        return bytes[index];
    }

    /** The number of bytes. */
    public int h() {
        return bytes.length;
    }
}
