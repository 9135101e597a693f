// Stand-in for the ads library's text splitter (shrunk): z is the way it splits.
package com.google.android.gms.internal.ads;

public final class yn0 {
    public final n11 z;

    public yn0(n11 z) {
        this.z = z;
    }
}
