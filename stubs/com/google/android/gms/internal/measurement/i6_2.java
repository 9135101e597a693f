// Stand-in for a Firebase Analytics flag holder (shrunk name): z.y.a() gives the current flag values.
package com.google.android.gms.internal.measurement;

public final class i6_2 {
    public static final i6_2 z = new i6_2();
    public final Supplier y = new Supplier();

    /** Supplies the flag values. */
    public static final class Supplier {
        public Object a() {
            return new j6_2();
        }
    }
}
