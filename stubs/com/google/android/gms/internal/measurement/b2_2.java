// Stand-in for Google Analytics measurement internals: the builder of the default event parameters message.
package com.google.android.gms.internal.measurement;

public class b2_2 {
    /** Whether the message is still shared with its default and must be copied before a change. */
    public boolean A = true;
    public Object z = new c2_2();

    /** Adds a parameter to the message. */
    public void i(e2 param) {
    }

    /** The built message. */
    public Object d() {
        return z;
    }

    /** Copies the message so this builder owns it. */
    public void f() {
        c2_2 copy = new c2_2();
        copy.timestamp = ((c2_2) z).timestamp;
        z = copy;
    }
}
