// Stand-in for Google Analytics measurement internals: one event parameter being built.
package com.google.android.gms.internal.measurement;

public class e2 {
    public String name;
    public Object value;

    public void h(String name) {
        this.name = name;
    }
}
