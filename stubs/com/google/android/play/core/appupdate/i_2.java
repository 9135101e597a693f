// Stand-in for Play Core's app-update service (shrunk library internals): no Play Store here, so no connection.
package com.google.android.play.core.appupdate;

import android.content.Context;

import playcore.UpdateLogger;
import updateservice.UpdateServiceConnector;

public class i_2 {
    public static final UpdateLogger e = new UpdateLogger("AppUpdateService");
    public final UpdateServiceConnector a = null;

    public i_2() {
    }

    /** Built for a context and its listener registry; there is still no service to connect to. */
    public i_2(Context context, j_2 registry) {
    }
}
