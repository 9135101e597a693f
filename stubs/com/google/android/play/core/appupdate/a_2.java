// Stand-in for Play Core's AppUpdateInfo (shrunk): the update availability (a), the update flow's intent (b), flow started (c).
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class a_2 {
    public final int a;
    public final PendingIntent b;
    public boolean c;

    public a_2(int availability, PendingIntent updateIntent) {
        this.a = availability;
        this.b = updateIntent;
    }
}
