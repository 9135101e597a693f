package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the screen once its dialog is gone: kind 0 after an error it cannot go on from, kind 1
 * after a message that leaves it with nothing to show.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Activity activity;

    public DismissListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
