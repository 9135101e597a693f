package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A button of an alert dialog (which: 0 neutral, 1 OK, 2 cancel): runs its action, if any; a
 * failure is shown in an error dialog.
 */
public final class DialogResultListener implements DialogInterface.OnClickListener {
    public final ResourceHandle action;
    public final Activity activity;
    public final int which;

    public DialogResultListener(ResourceHandle action, Activity activity, int which) {
        this.action = action;
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (action == null) {
            return;
        }
        try {
            action.close();
        } catch (Throwable e) {
            AppLog.getInstance().showErrorDialog(e, activity, false);
        }
    }
}
