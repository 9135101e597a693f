package app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;

import androidx.activity.ComponentActivity;

import pl.solroren.mobilempk.utils.ErrorReporter;
import pl.solroren.mobilempk.ui.StartActivity;

/**
 * kind 0 asks the LocationTracker for permissions. kind 1 starts the Play in-app update flow from
 * the given update info.
 */
public final class AppUpdateClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object payload;
    public final Activity activity;

    /**
     * manager is not stored. Only the update info and the activity are kept.
     */
    public AppUpdateClickListener(com.google.android.play.core.appupdate.d_2 manager,
            com.google.android.play.core.appupdate.a_2 info, StartActivity startActivity) {
        this.kind = 1;
        this.payload = info;
        this.activity = startActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                ((LocationTracker) this.payload).requestPermissions(this.activity);
                break;
            }
            default: {
                com.google.android.play.core.appupdate.a_2 info = (com.google.android.play.core.appupdate.a_2) this.payload;
                ComponentActivity activity = (StartActivity) this.activity;
                try {
                    // both required update options are set
                    byte b = (byte) ((byte) (0 | 1) | 2);
                    if (b != 3) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if ((b & 1) == 0) {
                            stringBuilder.append(" appUpdateType");
                        }
                        if ((b & 2) == 0) {
                            stringBuilder.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(stringBuilder.toString()));
                    }
                    if (info != null) {
                        PendingIntent intent = info.b;
                        // the update flow may be started only once per update info
                        if (intent != null && !info.c) {
                            info.c = true;
                            // With request code 0, the outcome returns to the activity's
                            // onActivityResult.
                            activity.startIntentSenderForResult(intent.getIntentSender(), 0, null, 0, 0, 0, null);
                        }
                    }
                } catch (IntentSender.SendIntentException e) {
                    // Only send failures are reported here. Other exceptions propagate to the
                    // dialog caller.
                    ErrorReporter.getInstance().report(e);
                }
                break;
            }
        }
    }

    /**
     * Location-permission variant (kind 0).
     */
    public AppUpdateClickListener(LocationTracker tracker, Activity activity) {
        this.kind = 0;
        this.payload = tracker;
        this.activity = activity;
    }
}
