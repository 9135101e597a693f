/*
 * A page listener for StartActivity that reacts only to page selection by storing the position and
 * highlighting the tab. Scroll events are ignored, and any exception is logged.
 */
package app.ui;

import app.pager.PageChangeListener;
import app.util.AppLog;
import pl.solroren.mobilempk.ui.StartActivity;

public final class StartActivityCallback implements PageChangeListener {

    public final StartActivity activity;

    public StartActivityCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Stored before highlightTab, so selectedTab changes even if highlighting throws.
            activity.selectedTab = position;
            activity.highlightTab(position);
        } catch (Exception e) {
            AppLog.getInstance().logThrowable(e);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {

    }

}
