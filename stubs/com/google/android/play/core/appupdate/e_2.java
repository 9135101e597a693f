// Stand-in for the Google sign-in credential provider factory (Google sign-in is not available
// here): its provider answers every request with "no credential".
package com.google.android.play.core.appupdate;

import android.content.Context;

import app.credentials.CredentialProvider;
import app.credentials.PlatformCredentialProvider;

public final class e_2 {
    public final Context a;

    public e_2(Context context) {
        this.a = context;
    }

    public CredentialProvider a() {
        return new PlatformCredentialProvider(a);
    }
}
