// Stand-in for a shrunk ads load error: a code and a message.
package com.google.android.gms.internal.ads;

public class ua {
    public final int code;
    public final String message;

    public ua(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
