// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set d7_2.
package com.google.android.gms.internal.measurement;

public final class c7_2 {
    public static final FlagHolder z = new FlagHolder(new d7_2());

    /** Reads a flag; reading it has no effect here. */
    public static boolean b() {
        return false;
    }
}
