// Stand-in for Play Core's AppUpdateInfo (shrunk): the update availability (a) and the update flow's intent (b).
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class a_2 {
    public final int a;
    public final PendingIntent b;

    public a_2(int availability, PendingIntent updateIntent) {
        this.a = availability;
        this.b = updateIntent;
    }
}
