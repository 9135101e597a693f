// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set h6_2.
package com.google.android.gms.internal.measurement;

public final class g6_2 {
    public static final FlagHolder z = new FlagHolder(new h6_2());
}
