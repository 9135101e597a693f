// Stand-in for Google Mobile Ads internals: the error reporter.
package com.google.android.gms.internal.ads;

public class r61 {
    public static void i(Throwable e) {
    }
}
