/*
 * Cancel listener that picks one action by kind: 0 dismisses a LoaderDialogHolder, 1 runs the
 * target as a Runnable, and any other value refreshes the stop labels of a
 * SearchConnectionParamFragment. The target must have the type its kind expects, or the cast
 * throws on cancel.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.loader2.LoaderDialogHolder;

import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                LoaderDialogHolder holder = (LoaderDialogHolder) target;
                holder.dismiss();
                return;
            case 1:
                Runnable action = (Runnable) target;
                action.run();
                return;
            default:
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) target;
                fragment.refreshStopLabels();
                return;
        }
    }
}
