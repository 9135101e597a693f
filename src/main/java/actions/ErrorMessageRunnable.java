/*
 * Shows a throwable's message in a dialog when run: kind 0 uses the plain message dialog and any
 * other kind uses showErrorDialogSafe.
 */
package actions;

import android.app.Activity;

import app.util.UiUtils;

public final class ErrorMessageRunnable implements Runnable {
    public final int kind;
    public final Throwable error;
    public final Activity activity;

    public ErrorMessageRunnable(Throwable error, Activity activity, int kind) {
        this.kind = kind;
        this.error = error;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                // getMessage may return null, and this dialog gets no dismiss listener.
                UiUtils.showMessageDialog(error.getMessage(), activity, null);
                break;
            default:
                UiUtils.showErrorDialogSafe(activity, error.getMessage());
        }

    }
}
