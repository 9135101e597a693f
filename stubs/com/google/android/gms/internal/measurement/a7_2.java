// Stand-in for a Firebase Analytics flag holder (shrunk name): z.a() gives the flag set b7_2.
package com.google.android.gms.internal.measurement;

public final class a7_2 {
    public static final FlagHolder.Supplier z = new FlagHolder.Supplier(new b7_2());
}
