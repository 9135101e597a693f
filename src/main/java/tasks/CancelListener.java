// Cancelling the progress dialog of a LoaderDialogHolder cancels the task it shows.
package tasks;

import android.content.DialogInterface;

import app.loader2.LoaderDialogHolder;

public final class CancelListener implements DialogInterface.OnCancelListener {
    private final LoaderDialogHolder holder;

    public CancelListener(LoaderDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (holder.payload != null) {
            ((BackgroundTask) holder.payload).cancel();
        }
    }
}
