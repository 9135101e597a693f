/*
 * Shows one of two message dialogs on the activity with the given dismiss listener: kind 0 shows
 * the lifetime subscription text, and any other kind shows the device-removed text, a space and
 * the id from AppUtils.getDeviceId.
 */
package actions;

import android.app.Activity;
import android.content.DialogInterface;

import pl.solroren.mobilempk.R;

import app.util.AppUtils;
import app.util.UiUtils;

public final class SubscriptionMessageRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final DialogInterface.OnDismissListener listener;

    public SubscriptionMessageRunnable(Activity activity, DialogInterface.OnDismissListener listener, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                Activity activity = this.activity;
                UiUtils.showMessageDialog(activity.getString(R.string.subscriptionLifetime), activity, this.listener);
                break;
            default:
                Activity activity1 = this.activity;
                UiUtils.showMessageDialog(activity1.getString(R.string.deviceIsRemoved) + " " + AppUtils.getDeviceId(activity1), activity1, this.listener);
        }

    }
}
