// Stand-in for Google Mobile Ads internals: a listener interface the app's merged class implements.
package com.google.android.gms.internal.ads;

public interface e61 {
}
