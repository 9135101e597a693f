// Stand-in for a User Messaging Platform internal: the provider of the app's consent information.
package com.google.android.gms.internal.consent_sdk;

public class a7_2 {
    private final x2_2 information = new x2_2();

    /** The consent information; the same object on every call. */
    public Object c() {
        return information;
    }
}
