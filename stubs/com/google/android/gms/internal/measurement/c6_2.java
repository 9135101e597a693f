// Stand-in for a Firebase Analytics flag holder (shrunk name): z.a() gives the flag set d6_2.
package com.google.android.gms.internal.measurement;

public final class c6_2 {
    public static final FlagHolder.Supplier z = new FlagHolder.Supplier(new d6_2());
}
