/*
 * Bundles several Android callback interfaces into one object whose target is cast to whatever
 * each callback needs, so an instance must be handed only to the interface that matches its
 * target. onResult is the only callback that reads kind. Kind 0 sends permission results to the
 * connection navigator, and any other kind sends them to the bus stop schedule fragment. Both
 * branches serialize a payload and open the create-alarm dialog, but only after every requested
 * permission was granted. The other callbacks reload the bikes list, build a show-on-map row, and
 * restart the app at the splash screen with a forced update.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.Direction;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import convert.StopConverter;
import favorites.FavoriteElement;
import app.util.ResultCallback;
import app.schedule.TimetableSnapshot;
import serial.Serializer;
import stops.ConnectionStop;
import app.util.ResourceHandle;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.StartActivity;

public final class CallbackAdapter implements ResultCallback, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ViewFactory, ResourceHandle {
    /**
     * Selects the onResult branch: 0 goes to the connection navigator and every other value to the
     * schedule fragment; the other callbacks never read it.
     */
    public final int kind;
    /**
     * Each callback casts this to a different type, so a target that does not match the interface
     * in use throws ClassCastException.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                onResultConnectionNavigatorActivity((ConnectionNavigatorActivity) target, (Map) result);
                return;
            default:
                BusStopScheduleFragment fragment = (BusStopScheduleFragment) target;
                // An alarm needs every requested permission: the first false value shows the
                // refusal dialog and stops, while an empty map goes straight on to the dialog.
                for (Boolean granted : ((Map<Object, Boolean>) result).values()) {
                    if (!granted) {
                        Activity activity = fragment.requireActivity();
                        int[] linePanelColors = UiUtils.linePanelColors;
                        UiUtils.showMessageDialog(activity.getString(R.string.no_alarm_permitions), activity, null);
                        return;
                    }
                }

                Direction line = fragment.selectedLine;
                int busStopNr = fragment.busStopNr;
                // The stop at busStopNr on the selected direction is converted and wrapped as the
                // single stop of a favorite named after it; the alarm dialog gets the serialized
                // bytes, scheduleCount, the raw stop name and the line name.
                ConnectionStop stop = StopConverter.convert(line.stops[busStopNr]);
                ConnectionStop stopRef = stop;

                FavoriteElement favorite = new FavoriteElement();
                favorite.name = stop.name;
                favorite.stops.add(stopRef);

                Activity requireActivity = fragment.requireActivity();
                byte[] badState = Serializer.serialize(favorite);
                int delay = fragment.scheduleCount;
                Direction selectedLine = fragment.selectedLine;
                String stopName = selectedLine.stops[fragment.busStopNr].name;
                String lineName = selectedLine.line.name;
                AlarmActivity.showCreateAlarmDialog(requireActivity, badState, delay, stopName, lineName);
                return;
        }
    }

    /** The answer to a permission request. */
    @Override
    public final void onActivityResult(Object result) {
        // Shares the kind dispatch of onResult, so the same instance serves both callback styles.
        onResult(result);
    }

    /** Pull to refresh on the bikes list (kind 1) reloads it. */
    @Override
    public final void onRefresh() {
        ((SearchBikesActivity) target).loadData(false);
    }

    /**
     * Uses the same permission rule as the fragment branch, then wraps the navigator's
     * connectionSteps in a TimetableSnapshot and opens the alarm dialog with the alarm
     * connection's departure, boarding stop alias and origin.
     */
    public final void onResultConnectionNavigatorActivity(ConnectionNavigatorActivity activity, Map result) {
        int unset = ConnectionNavigatorActivity.unset;
        Iterator iterator = result.values().iterator();
        while (iterator.hasNext()) {
            if (!((Boolean) iterator.next())) {
                activity.getClass();
                int[] linePanelColors = UiUtils.linePanelColors;
                UiUtils.showMessageDialog(activity.getString(R.string.no_alarm_permitions), activity, null);
                return;
            }
        }

        List connectionSteps = activity.connectionSteps;
        TimetableSnapshot timetableSnapshot = new TimetableSnapshot();
        timetableSnapshot.rows = connectionSteps;
        byte[] badState = Serializer.serialize(timetableSnapshot);

        int departure = activity.alarmConnection.departure;
        String boardingStopAlias = activity.alarmConnection.boardingStopAlias;
        String origin = activity.alarmConnection.origin;

        AlarmActivity.showCreateAlarmDialog(activity, badState, departure, boardingStopAlias, origin);
    }

    @Override
    public final View createView(ViewGroup parent) {
        SearchBusStopActions actions = (SearchBusStopActions) target;
        // attachToRoot is false, so the caller adds the row itself while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_location_and_show_on_map_row, parent, false);
        // Only the show-on-map action stays visible.
        view.findViewById(R.id.myLocation).setVisibility(View.GONE);
        view.findViewById(R.id.showOnMap).setOnClickListener(new com.google.android.material.textfield.ViewClickListener(16, actions));
        return view;
    }

    @Override
    public final void close() {
        // The target must be a FeedbackSendTask whose activity is a StartActivity, or these casts
        // throw.
        FeedbackSendTask feedbackSendTask = (FeedbackSendTask) target;
        StartActivity startActivity = (StartActivity) feedbackSendTask.activity;
        Intent intent = new Intent(startActivity, SplashScreen.class);
        // Clearing the task leaves only the new splash screen, and PARAM_FORCE_UPDATE makes
        // SplashStartupTask run its update check even when the startup-check preference is off.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("PARAM_FORCE_UPDATE", true);
        startActivity.startActivity(intent);
    }
}
