// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set f7_2.
package com.google.android.gms.internal.measurement;

public final class e7_2 {
    public static final FlagHolder z = new FlagHolder(new f7_2());
}
