// Stand-in for the shape of the Firebase Analytics flag holders (shrunk): y.a() supplies one flag set.
package com.google.android.gms.internal.measurement;

public final class FlagHolder {
    public final Supplier y;

    public FlagHolder(Object flags) {
        this.y = new Supplier(flags);
    }

    /** Supplies one flag set. */
    public static final class Supplier {
        private final Object flags;

        public Supplier(Object flags) {
            this.flags = flags;
        }

        public Object a() {
            return flags;
        }
    }
}
