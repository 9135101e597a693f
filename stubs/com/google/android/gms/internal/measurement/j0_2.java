// Stand-in for Google Analytics measurement internals: a receiver of a returned value.
package com.google.android.gms.internal.measurement;

public class j0_2 {
    public String value;
}
