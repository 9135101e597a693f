// Stand-in for an ads library flag: a named switch with its default value.
package com.google.android.gms.internal.ads;

public class rk {
    public final Object defaultValue;

    public rk(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
