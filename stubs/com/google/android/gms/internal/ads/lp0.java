// Stand-in for an ads SDK internal: the stages of an ad request.
package com.google.android.gms.internal.ads;

public enum lp0 {
    GMS_SIGNALS, BUILD_URL, HTTP, PRE_PROCESS
}
