/*
 * Navigates when closed as a ResourceHandle: kind 0 opens the logon screen, kind 1 opens it with
 * PARAM_REGISTER set to true, and any other kind opens the system screen for exact alarm
 * scheduling.
 */
package actions;

import android.app.Activity;
import android.content.Intent;

import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.ui.LogonActivity;

import app.util.ResourceHandle;

public final class NavigationAction implements ResourceHandle{
    public final int kind;
    public final Activity activity;

    public NavigationAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * close starts an activity instead of releasing anything, so each call starts the screen
     * again.
     */
    @Override
    public void close() {
        switch(kind) {
            case 0:
                activity.startActivity(new Intent(activity, LogonActivity.class));
                break;
            case 1:
                Intent intent = new Intent(activity, LogonActivity.class);
                intent.putExtra("PARAM_REGISTER", true);
                activity.startActivity(intent);
                break;
            default:
                int NONE = AlarmActivity.NONE;
                activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"));
        }
    }
}
