/*
 * A TimerTask that, each time it runs, posts a ScreenCallback carrying this task to the Handler of
 * the activity chosen by screen. Screens 1, 2 and 3 and the default case post only when the
 * activity's adapter or search task is set. Screens 0 and 4 always post.
 */
package app.ui;

import java.util.TimerTask;

import app.glue.ScreenCallback;
import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.SearchResultsActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public final class ActivityTimerTask extends TimerTask {

    public final int screen;
    public final MyActivity activity;

    public ActivityTimerTask(int screen, MyActivity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public void run() {
    	// screen must match the concrete type of activity, because a mismatch makes the cast
    	// inside run throw ClassCastException.
    	switch (screen) {
    		// Any screen other than 0 to 4, such as 5 or -1, is treated as a ShowRideActivity.
    		default:
			    ShowRideActivity activity = (ShowRideActivity) this.activity;
		    	if (activity.adapter != null) {
				    activity.handler.post(new ScreenCallback(22, this));
			    }
    			break;

    		case 4:
    			((ShowBusStopScheduleActivity) this.activity).uiHandler.post(new ScreenCallback(18, this));
    			break;

    		case 3:
    			SearchResultsActivity searchResultsActivity = (SearchResultsActivity) this.activity;
    			// With searchTask null nothing is posted on this run.
    			if (searchResultsActivity.searchTask != null) {
				    searchResultsActivity.uiHandler.post(new ScreenCallback(15, this));
			    }
    			break;

    		case 2:
    			ConnectionNavigatorActivity navigatorActivity = (ConnectionNavigatorActivity) this.activity;
    			if (navigatorActivity.adapter != null) {
				    navigatorActivity.mainHandler2.post(new ScreenCallback(11, this));
			    }
    			break;

		    case 1:
			    BusStopAllScheduleActivity scheduleActivity = (BusStopAllScheduleActivity) this.activity;
			    if (scheduleActivity.scheduleAdapter != null) {
				    scheduleActivity.handler.post(new ScreenCallback(9, this));
			    }
			    break;

		    case 0:
			    ((AlarmActivity) this.activity).handler.post(new ScreenCallback(8, this));
			    break;

    	}
    }

}
