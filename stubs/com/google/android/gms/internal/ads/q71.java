// Stand-in for a shrunk ads failure result carrying a message.
package com.google.android.gms.internal.ads;

public class q71 {
    public final String message;
    public final int code;

    public q71(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
