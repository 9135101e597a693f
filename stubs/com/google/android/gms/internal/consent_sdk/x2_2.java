// Stand-in for the Google UMP ConsentInformation (shrunk): ad consent is not part of this build, so nothing is required.
package com.google.android.gms.internal.consent_sdk;

public class x2_2 {
    /** The privacy options requirement; 0, unknown, as no consent form exists here. */
    public int b() {
        return 0;
    }
}
