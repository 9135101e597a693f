package app.ui;

import android.content.DialogInterface;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * Runs when the search screen's day/time dialog closes: the labels show the new time.
 */
public final class SearchParamResultCallback implements DialogInterface.OnDismissListener {
    public final SearchConnectionParamFragment fragment;
    public final Object extra;

    public SearchParamResultCallback(SearchConnectionParamFragment fragment, Object extra) {
        this.fragment = fragment;
        this.extra = extra;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            fragment.refreshStopLabels();
            // Opened from the options dialog, whose summary shows the time too.
            if (extra instanceof android.view.View) {
                fragment.fillSummary((android.view.View) extra);
            }
        } catch (Throwable t) {
            AppLog.getInstance().logThrowable(t);
        }
    }
}
