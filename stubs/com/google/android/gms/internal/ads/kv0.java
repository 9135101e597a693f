// Stand-in for a shrunk ads success result wrapping one value.
package com.google.android.gms.internal.ads;

public class kv0 {
    public final int kind;
    public final Object value;

    public kv0(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
