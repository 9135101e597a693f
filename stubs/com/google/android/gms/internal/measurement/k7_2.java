// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the flag set l7_2.
package com.google.android.gms.internal.measurement;

public final class k7_2 {
    public static final FlagHolder z = new FlagHolder(new l7_2());
}
