package app.callbacks;

import android.content.DialogInterface;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * Cancel listener of a fragment's dialog; kind picks the body. 2: the search-parameters dialog
 * was closed without a button, the values it stored while open are shown again.
 */
public final class FragmentDialogListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object fragment;

    public FragmentDialogListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 2:
            default:
                try {
                    ((SearchConnectionParamFragment) fragment).refreshStopLabels();
                } catch (Throwable t) {
                    AppLog.getInstance().logThrowable(t);
                }
        }
    }
}
