package app.glue;

import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import java.util.Date;

import app.loader.TimeTableNotifier;
import app.map.CoordinatesAndLogonTask;
import app.ui.ActivityTimerTask;
import app.ui.BusStopScheduleFragment;
import app.ui.SearchTask;
import app.ui.SplashStartupTask;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.SearchResultsActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.SplashScreen;

/**
 * The screens' small main-thread steps, one per kind: timer ticks and real-time refreshes of the
 * open screen, and follow-ups of dialogs and tasks. target is what the kind works on.
 */
public final class ScreenCallback implements Runnable {

    public final int kind;
    public final Object target;

    public ScreenCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The real-time service answered "not available": told once until it works again.
                TimeTableNotifier notifier = (TimeTableNotifier) ((app.tasks.BackgroundTask) target).third;
                Toast.makeText(notifier.context, R.string.serverConnectionError, Toast.LENGTH_SHORT).show();
                return;
            }
            case 8:
                ((AlarmActivity) ((ActivityTimerTask) target).activity).updateDepartureInfo();
                return;
            case 9:
                ((BusStopAllScheduleActivity) ((ActivityTimerTask) target).activity).scheduleAdapter.notifyDataSetChanged();
                return;
            case 10:
                ((BusStopAllScheduleActivity) target).scheduleAdapter.notifyDataSetChanged();
                return;
            case 11:
                ConnectionNavigatorActivity.updateDepartureView(
                        (ConnectionNavigatorActivity) ((ActivityTimerTask) target).activity, new Date());
                return;
            case 13: {
                // A drag moved rows: the new order can be saved.
                FavoritesFragment fragment = (FavoritesFragment) target;
                fragment.saveOrderButton.setVisibility(android.view.View.VISIBLE);
                return;
            }
            case 14: {
                // "Search online" chosen instead of a long offline search.
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) target;
                CityRelease.getInstance(fragment.requireActivity()).globalPrefs.putBooleanValue(true, "CFG_ONLINE_SEARCH_MODE");
                fragment.refreshStopLabels();
                fragment.validateAndSearch(fragment.buildCurrentParams(), false);
                return;
            }
            case 15:
                ((SearchResultsActivity) ((ActivityTimerTask) target).activity).searchTask.notifyDataSetChanged();
                return;
            case 16:
                ((SearchResultsActivity) target).searchTask.notifyDataSetChanged();
                return;
            case 17: {
                ShowBusStopScheduleActivity activity = (ShowBusStopScheduleActivity) target;
                activity.updateDepartureText(activity.delaysByTrip);
                return;
            }
            case 18: {
                ShowBusStopScheduleActivity activity = (ShowBusStopScheduleActivity) ((ActivityTimerTask) target).activity;
                activity.updateDepartureText(activity.delaysByTrip);
                return;
            }
            case 20:
                ((BusStopScheduleFragment) target).applyDelays();
                return;
            case 21: {
                // Scrolls the new content so the marked row is in view.
                app.tasks.BackgroundTask task = (app.tasks.BackgroundTask) target;
                ((NestedScrollView) task.first).smoothScrollTo(0, ((LinearLayout) task.third).getTop());
                return;
            }
            case 22:
                ((ShowRideActivity) ((ActivityTimerTask) target).activity).adapter.notifyDataSetChanged();
                return;
            case 24: {
                // Storage is settled: the startup checks run.
                SplashScreen screen = (SplashScreen) target;
                new SplashStartupTask(screen, screen, null, null).execute();
                return;
            }
            case 26: {
                // Still waiting for a location fix: the waiting display is shown.
                SearchTask task = (SearchTask) target;
                if (task.listener != null) {
                    task.listener.show();
                }
                return;
            }
            case 27: {
                // A map package is downloaded again: its progress goes back.
                CoordinatesAndLogonTask task = (CoordinatesAndLogonTask) target;
                task.listener.setProgress(task.progress);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
