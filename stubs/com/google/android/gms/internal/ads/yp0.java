// Stand-in for an ads SDK internal string helper: a builder starting with the given text.
package com.google.android.gms.internal.ads;

public final class yp0 {
    public static StringBuilder j(String text) {
        return new StringBuilder(text);
    }
}
