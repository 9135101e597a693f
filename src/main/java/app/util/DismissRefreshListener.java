package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public final class DismissRefreshListener implements DialogInterface.OnDismissListener {
    public final LocationTracker updater;
    public final Activity activity;

    public DismissRefreshListener(LocationTracker tracker, Activity context) {
        this.updater = tracker;
        this.activity = context;
    }

    /**
     * Every dismissal, whether by button, back or an outside tap, asks for permissions.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        this.updater.requestPermissions(this.activity);
    }
}
