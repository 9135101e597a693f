// Stand-in for a User Messaging Platform internal: the consent form's dismissal.
package com.google.android.gms.internal.consent_sdk;

public class o_2 {
    public void a() {
    }
}
