/*
 * Runs one of two deferred actions for the connection navigator screen, chosen by mode. Mode 0
 * loads an ad for the activity. Any other mode shows a feature highlight anchored on the toolbar
 * that describes ride details.
 */
package app.ui;

import androidx.appcompat.widget.Toolbar;

import tips.FeatureTip;
import app.util.AdManager;
import app.util.AppLog;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;

public final class ConnectionNavigatorRunnable implements Runnable {
    public final int mode;
    public final ConnectionNavigatorActivity activity;

    public ConnectionNavigatorRunnable(ConnectionNavigatorActivity connectionNavigatorActivity, int mode) {
        this.mode = mode;
        this.activity = connectionNavigatorActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int adUnset = ConnectionNavigatorActivity.unset;
                AdManager.loadAdForActivity(this.activity);
                return;
            default:
                int tipUnset = ConnectionNavigatorActivity.unset;
                ConnectionNavigatorActivity connectionNavigatorActivity = this.activity;
                Toolbar toolbar = (Toolbar) connectionNavigatorActivity.findViewById(R.id.toolbar);
                int[] colors = UiUtils.linePanelColors;
                // Any throwable raised while looking up the strings or showing the highlight is
                // logged and swallowed, so run() does not throw to whatever posted it.
                try {
                    String title = connectionNavigatorActivity.getString(R.string.discover_feature_ride_details_title);
                    String description = connectionNavigatorActivity.getString(R.string.discover_feature_ride_details_description);
                    UiUtils.showFeatureHighlight(connectionNavigatorActivity, new FeatureTip(toolbar, title, description));
                } catch (Throwable e) {
                    AppLog.getInstance().logThrowable(e);
                }
        }
    }
}
