// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set j6_2.
package com.google.android.gms.internal.measurement;

public final class i6_2 {
    public static final FlagHolder z = new FlagHolder(new j6_2());
}
