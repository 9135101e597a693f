/*
 * On dialog click, stores the chosen value in the fragment's scheduleCount and launches its
 * permission request. It asks for POST_NOTIFICATIONS on API 33 and above and passes an empty array
 * below that, where this runtime permission does not exist.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Build;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final BusStopScheduleFragment owner;
    public final int choice;

    public PermissionRequestListener(BusStopScheduleFragment owner, int choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int choice = this.choice;
        BusStopScheduleFragment scheduleFragment = this.owner;
        scheduleFragment.scheduleCount = choice;
        androidx.activity.result.ActivityResultLauncher launcher = scheduleFragment.activityLauncher;
        String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.POST_NOTIFICATIONS"} : new String[0];
        launcher.launch(permissions);
    }
}
