// Stand-in for the ads library's fixed-length split (shrunk): pieces of at most length characters.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public final class n11 {
    private final int length;

    public n11(int length) {
        this.length = length;
    }

    public Iterator f(yn0 splitter, CharSequence text) {
        return new m11(text, length);
    }
}
