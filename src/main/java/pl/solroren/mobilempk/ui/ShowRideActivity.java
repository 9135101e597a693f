/*
 * Shows the stop-by-stop departure times of one ride in one line direction, with an optional
 * marked range from a start stop to an end stop. onCreate reads the line, direction, ride and
 * range from the intent extras and loads the direction's timetable through CityRelease. It builds
 * RideRow entries with collectRideStops and hands them, with the first and last row indices, to a
 * RideListAdapter. While resumed, a Timer fires an ActivityTimerTask every second and the activity
 * registers for real-time data on its line. deliver posts the first marker matching the line,
 * direction and ride to the main-thread handler, and onPause cancels the timer and unregisters,
 * balancing onResume.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ScreenClickListener;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiHolder;
import app.loader.TableListener;
import app.map.Itinerary;
import app.map.MapObject;
import app.ui.ActivityTimerTask;
import app.ui.RideListAdapter;
import holders.ContextHolder;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.UiUtils;
import app.util.CityRelease;
import app.util.RouteException;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import timetable.RideRow;

import model.BusStopItem;
import model.ClassDef;
import model.Direction;
import schedule.Marker;

/**
 * Implements TableListener, so the real-time source can call isActive and push markers through
 * deliver.
 */
public class ShowRideActivity extends MyActivity implements TableListener {

    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity, so runnables posted from deliver run there.
     */
    public final Handler handler = new Handler();
    /**
     * Set in onCreate from the intent extras and compared against incoming markers in deliver; if
     * the line extra is absent, lineName stays null and onResume skips real-time registration.
     */
    public String lineName;
    public int directionNr;
    public int rideNr;
    /**
     * Assigned only after onCreate builds the list without error; deliver ignores markers while it
     * is null.
     */
    public RideListAdapter adapter;
    /**
     * Non-null only between onResume and onPause; the null check in onResume prevents a second
     * timer from being scheduled.
     */
    public Timer refreshTimer;
    /**
     * Collects the stops of one ride as rows of the table.
     *
     * @param dir        schedule of line and direction
     * @param from       first stop to mark, can be -1 for no first stop
     * @param to         last stop marked, can be -1 for no last stop
     * @param rideNr     number of ride (departure) to mark
     * @param list       out parameter - the list to which the rows should be appended
     * @param firstLast  out parameter array with 2 elements which will be filled with table index
     *                   of first and last element that was included on a list
     */
    public static void collectRideStops(Direction dir, int from, int to, int rideNr, ArrayList<RideRow> list, int firstLast[]){
        // If from or to never equals a stop index, including -1, the input value is kept; a
        // matching index is translated from a stop index to a row index in the loop.
        firstLast[0] = from;
        firstLast[1] = to;

        BusStopItem[] stops = dir.stops;
        for(int b=0; b<stops.length; b++){
            BusStopItem stop = stops[b];

            // Recorded before stop b's row is appended, so the index points at that stop's row, or
            // at the next appended row if this stop gets none.
            if(from==b){
                firstLast[0] = list.size();
            }
            if(to==b){
                firstLast[1] = list.size();
            }

            // An out-of-range rideNr produces an empty list, and any matched from or to then maps
            // to row 0.
            if(dir.times.length > rideNr){
                short minutesFromFirstStop = dir.times[rideNr][b];
                if(minutesFromFirstStop>=0) { // if negative value, then no departure at this stop for this ride
                    // Example: a start offset of 420 plus a times value of 15 gives minute 435,
                    // which is stored as minuteOfDay and formatted for the row text.
                    int depTmeMinOfDay = dir.startOffsets[rideNr]+minutesFromFirstStop;
                    if(depTmeMinOfDay>=0){
                        RideRow row = new RideRow();
                        row.minuteOfDay = depTmeMinOfDay;
                        row.timeText = MultiHolder.formatMinutesOfDay(depTmeMinOfDay);
                        row.stop = stop;
                        row.stopIndex = b;
                        list.add(row);
                    }
                }
            }
        }
        // With no end stop, the last index is one past the final row (for example, 12 rows give
        // 12), so the range runs to the end of the list.
        if(to==-1){
            firstLast[1] = list.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_ride_window);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RecyclerView view = (RecyclerView) findViewById(R.id.listView);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        view.setLayoutManager(llm);

        // getExtras() is dereferenced directly, so the activity must be started with extras;
        // missing direction and ride numbers default to 0, and the range bounds default to -1.
        Bundle b = getIntent().getExtras();
        lineName = b.getString("PARAM_LINE_NAME");
        directionNr = b.getInt("PARAM_DIRECTION_NR");
        int from = b.getInt("PARAM_BUS_STOP_START_NR", -1);
        int to = b.getInt("PARAM_BUS_STOP_END_NR", -1);
        rideNr = b.getInt("PARAM_RIDE_NR");
        // Any failure while loading or building the list, including an out-of-range directionNr,
        // is caught below and shown as an error dialog, and the adapter field then stays null.
        try {
            CityRelease release = CityRelease.getInstance(this);
            release.waitUntilReady();
            release.release.getTimeTable(lineName);
            CityRelease loadedRelease = CityRelease.getInstance(this);
            loadedRelease.waitUntilReady();
            ClassDef classDegf = loadedRelease.release.loadTimeTable(directionNr, lineName);
            ArrayList<RideRow> rides = new ArrayList<RideRow>(30);
            int firstLast[] = new int[2];
            collectRideStops(
                    classDegf.directions[directionNr],
                    from,
                    to,
                    rideNr,
                    rides,
                    firstLast
            );

            StopCoordinates names = CityRelease.getInstance(this).getResources();

            RideListAdapter adapter = new RideListAdapter();
            adapter.names = names;
            adapter.rows = rides;
            adapter.inflater = LayoutInflater.from(this);
            adapter.firstIndex = firstLast[0];
            adapter.lastIndex = firstLast[1];
            adapter.itemClickListener = new ScreenClickListener(19, this);
            // Stable ids require the adapter to return a fixed id per row from getItemId.
            adapter.setHasStableIds(true);
            this.adapter = adapter;
            view.setAdapter(adapter);

            TextView title = (TextView)findViewById(R.id.line);
            title.setText(classDegf.name);
            TextView direction = (TextView)findViewById(R.id.directionName);
            direction.setText(classDegf.directions[directionNr].name);

            // A from value of -1 leaves firstLast[0] at -1, so no scroll happens; otherwise the
            // list opens at the start stop's row.
            if(firstLast[0]>=0) {
                view.scrollToPosition(firstLast[0]);
            }
        } catch(Throwable e){
            AppLog.getInstance().showErrorDialog(e, this, true);
        }

        // Registered even when loading failed, so context menu items still reach
        // onContextItemSelected.
        registerForContextMenu(view);

        UiUtils.showTipOfDay(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.show_ride_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        try {
            // Only the showOnMap item is handled here; errors from loading the timetable for the
            // map are shown as a dialog instead of propagating.
            switch (item.getItemId()) {
                case R.id.showOnMap: {
                    showRideOnMap();
                    return true;
                }
            }

            return false;
        } catch(Exception e){
            AppLog.getInstance().showErrorDialog(e, this, true);
            return false;
        }
    }

    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        try {
            // The adapter records the row whose context menu was opened in contextRide; if none is
            // recorded, the event is consumed without any action.
            RideRow ride = ((RideListAdapter) ((RecyclerView) findViewById(R.id.listView)).getAdapter()).contextRide;
            if (ride != null) {
                switch (item.getItemId()) {
                    case R.id.searchConnFrom: {
                        UiUtils.openSearchConnection(this, ride.stop.name, null);
                        return true;
                    }
                    case R.id.searchConnTo: {
                        UiUtils.openSearchConnection(this, null, ride.stop.name);
                        return true;
                    }
                    case R.id.showOnMap: {
                        // The map is opened only when isFunctionSupported accepts the stop, but
                        // the item counts as handled either way.
                        if (UiUtils.isFunctionSupported(ride.stop, this)) {
                            MapHelper.g0(this, ride.stop.position);
                        }
                        return true;
                    }
                    default:
                        return super.onContextItemSelected(item);
                }
            }

            return true;
        } catch(Throwable t){
            AppLog.getInstance().logThrowable(t);
            return true;
        }
    }

    /**
     * Repeats onCreate's timetable lookup using the intent extras rather than the fields, then
     * wraps one map object covering the whole direction in a single-segment Itinerary.
     */
    public final void showRideOnMap() throws RouteException, IOException {
        Bundle b = getIntent().getExtras();
        String lineName = b.getString("PARAM_LINE_NAME");
        int directionNr = b.getInt("PARAM_DIRECTION_NR");
        int rideNr = b.getInt("PARAM_RIDE_NR");

        CityRelease release = CityRelease.getInstance(this);
        release.waitUntilReady();
        release.release.getTimeTable(lineName);
        CityRelease loadedRelease = CityRelease.getInstance(this);
        loadedRelease.waitUntilReady();
        ClassDef classDegf = loadedRelease.release.loadTimeTable(directionNr, lineName);

        int colors[] = UiUtils.linePanelColors;

        // When the loaded flag is set, a functionNotSupportedForUserLine toast is shown and no map
        // is opened.
        if(classDegf.loaded){
            Toast.makeText(this, R.string.functionNotSupportedForUserLine, Toast.LENGTH_LONG).show();
            return;
        }

        Direction dir = classDegf.directions[directionNr];

        // The whole direction, from stop 0 to the last stop, is used regardless of the range
        // passed to onCreate.
        int from = 0;
        int to = dir.stops.length-1;

        int color = UiUtils.getRouteColor(0);
        Itinerary route = new Itinerary();
        route.segments = new MapObject[1];
        route.segments[0] = MapHelper.r(
                dir,
                from,
                to,
                rideNr,
                color
        );
        MapHelper.j0(this, route, null);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The task fires immediately and then every 1000 ms while the activity is resumed.
        if(refreshTimer==null){
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new ActivityTimerTask(5, this), 0, 1000);
        }

        if(lineName!=null) {
            // Subscribes to real-time updates for this single line only.
            CityRelease.getInstance(this).realTime.register(this, Collections.singleton(lineName));
        }
    }

    @Override
    public final void onPause(){
        super.onPause();
        // A cancelled java.util.Timer cannot be rescheduled, so the field is cleared and the next
        // onResume creates a fresh timer.
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        CityRelease.getInstance(this).realTime.unregister(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean isActive() {
        // Returns false once the activity is finishing or destroyed.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public final void deliver(ArrayList realTimes, boolean skipTimetable) {
        // realTimes is a raw list whose elements are cast to Marker, so any other element type
        // throws ClassCastException. Only the first matching marker is posted, and nothing is
        // posted before the adapter exists.
        for (Object o : realTimes) {
            Marker arg = (Marker) o;
            if(adapter!=null && arg.lineName.equals(lineName) && arg.directionNr==directionNr && arg.rideNr==rideNr){
                handler.post(new ContextHolder(25, this, arg, false));
                break;
            }
        }
    }
}
