// Stand-in for Google Mobile Ads internals: the query info result callback.
package com.google.android.gms.internal.ads;

public class fl {
}
