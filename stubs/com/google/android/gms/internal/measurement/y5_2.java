// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set z5_2.
package com.google.android.gms.internal.measurement;

public final class y5_2 {
    public static final FlagHolder z = new FlagHolder(new z5_2());
}
