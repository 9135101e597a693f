// Stand-in for an ads library flag group: the loading switch is off.
package com.google.android.gms.internal.ads;

public final class tl {
    public static final Flag j = new Flag(Boolean.FALSE);

    private tl() {
    }

    /** One flag with its value. */
    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object q() {
            return value;
        }
    }
}
