// Stand-in for the ads library's split iterator (shrunk): the text in pieces of at most length characters.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public final class m11 implements Iterator {
    private final CharSequence text;
    private final int length;
    private int start;

    public m11(CharSequence text, int length) {
        this.text = text;
        this.length = length;
    }

    @Override
    public boolean hasNext() {
        return start < text.length();
    }

    @Override
    public Object next() {
        int end = Math.min(text.length(), start + length);
        String piece = text.subSequence(start, end).toString();
        start = end;
        return piece;
    }
}
