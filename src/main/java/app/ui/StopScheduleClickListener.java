/*
 * Click handler whose action is fixed at construction: 0 opens the activity's picker with true, 1
 * opens it with false, and any other value finishes the activity. Errors thrown by the picker are
 * shown through AppLog's error dialog.
 */
package app.ui;

import android.view.View;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;

public final class StopScheduleClickListener implements View.OnClickListener {

    public final int action;
    public final ShowBusStopScheduleActivity activity;

    public StopScheduleClickListener(ShowBusStopScheduleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                try {
                    final ShowBusStopScheduleActivity this_ = activity;
                    this_.showLineOrDirectionPicker(true);
                } catch (Throwable e) {
                    AppLog.getInstance().showErrorDialog(e, activity, true);
                }
                break;
            }
            case 1: {
                try {
                    final ShowBusStopScheduleActivity this_ = activity;
                    this_.showLineOrDirectionPicker(false);
                } catch (Throwable e) {
                    AppLog.getInstance().showErrorDialog(e, activity, true);
                }
                break;
            }
            // Finishing runs outside any try block, unlike the two picker cases.
            default:
                activity.finish();
        }
    }
}
