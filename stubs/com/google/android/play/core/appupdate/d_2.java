// Stand-in for Play Core's app-update manager implementation (shrunk library internals).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class d_2 {
    public final i_2 a = new i_2();
    public final Context b;

    public d_2(Context context) {
        this.b = context;
    }
}
