/*
 * Loads the full departure schedule of a bus stop, or of a saved favourite element, in the
 * background and then shows it in the activity. runInBackground resolves a timetable from the
 * intent extras and builds a route for the chosen day type and route type. It seeks that route to
 * the current minute of the week minus timeOffset and fetches real-time data for all stops
 * involved when online. It then fills the activity's rides, lineList, scheduleAdapter and timer
 * fields. onSuccess relies on those fields: it attaches the adapter, scrolls near the current time
 * and reveals the content view.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.iq0;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util.UiUtils;

import app.callbacks.MultiHolder;
import ads.AdsSettings;
import favorites.FavoriteElement;
import app.loader2.UiCallbackHandler;
import app.route.HitTestHelper;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import app.model.CompositeRoute;
import app.model.RouteNode;
import app.schedule.LazyTimetable;
import app.schedule.RouteComparator;
import app.schedule.SimpleTimetable;
import app.schedule.Trip;
import serial.Serializer;
import model.DataSource;
import app.loader.TimetableStore;
import tasks.BackgroundTask;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DataException;
import app.util.ErrorWithDetails;

public final class BusStopScheduleLoadTask extends BackgroundTask {
    /**
     * Minute of the week captured in runInBackground; onSuccess reuses it to pick the scroll
     * position, so both steps refer to the same moment.
     */
    public int currentTime;
    public final BusStopAllScheduleActivity activity;
    /**
     * dayType and routeType go to the route builder; timeOffset is how many minutes before now the
     * listing starts and, when positive, also triggers the scroll in onSuccess.
     */
    public final int dayType, routeType, timeOffset;

    @Override
    public final void onSuccess() {

        // lineList is null when runInBackground assigned none (no timetable or no route), so this
        // path shows the no-lines message with " (2)" appended instead of a list.
        if (this.activity.lineList == null) {
            String str = this.activity.getString(R.string.noLinesOnBusStopInDay) + " (2)";
            UiUtils.showMessage(this.activity, str);

        } else {
            BusStopAllScheduleActivity activity = this.activity;
            activity.mRecyclerView.setAdapter(activity.scheduleAdapter);

            // With timeOffset 0 no scroll is done; otherwise the value getSizeAt returns for
            // currentTime is used as the adapter position, and -1 skips the scroll.
            if (timeOffset > 0) {
                int i = this.activity.lineList.getSizeAt(currentTime);
                if (i != -1) {
                    this.activity.mRecyclerView.scrollToPosition(i);
                }
            }
        }

        final BusStopScheduleLoadTask j = this;
        androidx.lifecycle.ScreenRunnable r = new androidx.lifecycle.ScreenRunnable(26, j);

        handler.postDelayed(r, 1000);

        dismissProgress();

        // The content view is revealed only after the adapter is set and the progress is
        // dismissed, and this happens in the no-lines case too.
        this.activity.findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    /**
     * Only the first activity is stored and used for all the work; the second is handed to the
     * BackgroundTask superclass together with the listener.
     */
    public BusStopScheduleLoadTask(BusStopAllScheduleActivity activity, BusStopAllScheduleActivity activity2, iq0 listener, int dayType, int routeType, int timeOffset) {
        super(true, true, activity2, listener, true);
        this.activity = activity;
        this.dayType = dayType;
        this.routeType = routeType;
        this.timeOffset = timeOffset;
    }

    @Override
    public final void runInBackground() throws Exception {
        // A serialized favourite under this extra takes precedence; otherwise the bus stop id and
        // table id extras are used, each defaulting to -1 when absent.
        if (this.activity.getIntent().getExtras().containsKey("PARAM_FAV_LINE_ON_BUS_STOP_GROUP")) {
            FavoriteElement fe = (FavoriteElement) Serializer.deserialize(this.activity.getIntent().getByteArrayExtra("PARAM_FAV_LINE_ON_BUS_STOP_GROUP"));
            CityRelease r2 = CityRelease.getInstance(activity);
            // Here and in each lookup below, a CityRelease's release or loader is read only after
            // waitUntilReady has been called on it.
            r2.waitUntilReady();
            activity.timetable = HitTestHelper.fromFavorite(fe, r2.release);
        } else {
            int busStopId = this.activity.getIntent().getExtras().getInt("PARAM_BUS_STOP_ID", -1);
            int tableId = this.activity.getIntent().getExtras().getInt("PARAM_TABLE_ID", -1);

            CityRelease r3 = CityRelease.getInstance(activity);
            r3.waitUntilReady();
            AdsSettings cityRouter = r3.release.cityRouter;
            DataSource net = CityRelease.getInstance(activity).getNetwork();
            CityRelease r5 = CityRelease.getInstance(activity);
            r5.waitUntilReady();
            TimetableStore store = r5.release;
            CityRelease r6 = CityRelease.getInstance(activity);
            r6.waitUntilReady();

            activity.timetable = HitTestHelper.fromBusStop(busStopId, tableId, cityRouter, net, store, r6.loader);
        }

        // A null timetable or a null route skips everything below, leaving lineList unassigned so
        // onSuccess reports that there are no lines.
        if (activity.timetable != null) {
            short dayType = (short) this.dayType;
            CityRelease r = CityRelease.getInstance(activity);
            r.waitUntilReady();
            RouteNode ride = HitTestHelper.buildRoute(this.activity.timetable, dayType, this.routeType, false, true, r.release);

            if (ride != null) {
                try {
                    // A composite route contributes each of its sub-routes as a separate ride; any
                    // other route becomes a one-element array.
                    if (ride instanceof CompositeRoute) {
                        this.activity.rides = ((CompositeRoute) ride).routes;

                    } else {
                        this.activity.rides = new RouteNode[1];
                        this.activity.rides[0] = ride;
                    }

                    // ident gathers the stop ids of every ride; the same set is used to fetch
                    // real-time data and later to register the activity for updates.
                    HashSet ident = new HashSet();
                    RouteNode[] rides1 = this.activity.rides;

                    int ridesLength = rides1.length;

                    for (int ridesCounter = 0; ridesCounter < ridesLength; ++ridesCounter) {
                        BusStopAllScheduleActivity.collectStopIds(rides1[ridesCounter], ident);
                    }

                    this.currentTime = MultiHolder.getInstance().currentMinuteOfWeek();
                    // Start of the listing in minutes of the week, clamped at 0: currentTime 600
                    // with timeOffset 30 gives 570, while currentTime 10 gives 0 rather than -20.
                    int offsetTime = Math.max(0, this.currentTime - this.timeOffset);

                    ride.seekTo(offsetTime, true);
                    Map map = null;

                    // Without an active connection map stays null and both timetable kinds are
                    // built without real-time data.
                    if (AppUtils.hasActiveConnection(activity)) {
                        map = CityRelease.getInstance(activity).realTime.awaitResult(ident);
                    }

                    if (!activity.groupLines) {
                        // Ungrouped view: a LazyTimetable with a 200-slot trip array and lineId
                        // -1, starting at offsetTime, with loadTrips called for 50 trips now.
                        LazyTimetable tt = new LazyTimetable();

                        tt.lineId = -1;
                        tt.source = ride;
                        tt.size = 200;
                        tt.trips = new Trip[200];
                        tt.offset = offsetTime;
                        tt.loadTrips(50, map);

                        activity.lineList = tt;

                    } else {
                        // Grouped view: all trips are built at once and sorted in place, with
                        // ListComparator(3) when the CFG_BS_ALL_SCHEDULE_SORT_BY_LINE_NAME setting
                        // is on (default off) or else with a RouteComparator that also receives
                        // the real-time map.
                        SimpleTimetable tt = new SimpleTimetable();
                        tt.source = ride;
                        tt.offset = offsetTime;
                        tt.trips = tt.buildTrips(map);

                        activity.lineList = tt;

                        CityRelease r8 = CityRelease.getInstance(activity);
                        boolean sortByLineName = r8.settings.getBooleanValue("CFG_BS_ALL_SCHEDULE_SORT_BY_LINE_NAME", false);

                        if (sortByLineName) {
                            Collections.sort(((SimpleTimetable) this.activity.lineList).trips, new androidx.viewpager2.widget.ListComparator(3));
                        } else {
                            Collections.sort(((SimpleTimetable) this.activity.lineList).trips, new RouteComparator(0, map));
                        }
                    }

                    // The adapter receives a UiCallbackHandler bound to this task as its callback.
                    this.activity.scheduleAdapter = new BusStopScheduleAdapter(this.activity, this.activity.groupLines, this.activity.lineList, new UiCallbackHandler(2, this));

                    this.activity.mRecyclerView.setHasFixedSize(true);

                    // After the adapter is notified, an ActivityTimerTask for the activity is
                    // scheduled every minute and its handle kept in activity.timer.
                    if (this.activity.scheduleAdapter != null) {
                        ActivityTimerTask timerTask = new ActivityTimerTask(1, activity);
                        RecyclerView.Adapter adapter = this.activity.scheduleAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        this.activity.timer = MultiHolder.scheduleEveryMinute(timerTask);
                    }

                    // Registration for real-time updates on every collected stop comes last, once
                    // the lists and adapter exist.
                    CityRelease r7 = CityRelease.getInstance(activity);
                    r7.realTime.register(activity, ident);
                } catch (ErrorWithDetails e) {
                    String str1 = this.activity.getString(R.string.noLinesOnBusStopInDay);
                    throw new DataException(str1);
                }
            }
        }
    }
}
