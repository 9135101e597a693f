// Stand-in for a shrunk ads future: settles once with the value passed to A1.
package com.google.android.gms.internal.ads;

public class bn1 {
    public Object value;
    public boolean done;

    public boolean A1(Object value) {
        if (done) {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }
}
