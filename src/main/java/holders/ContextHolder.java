package holders;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ui.BusStopScheduleFragment;
import app.ui.DepartureClickListener;
import app.ui.ListItemWrapper;
import app.ui.SearchSuggestionThread;
import app.ui.SplashStartupTask;
import app.model.SearchPointPosition;
import geo.BusStopItem;
import model.Direction;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import schedule.Marker;

/**
 * Holds a context (the screen or task a step belongs to) and a value. Run, it does the step of
 * its kind on the thread it is posted to.
 */
public final class ContextHolder implements Runnable {

    public final int kind;
    public final Object context;
    public final Object value;

    public ContextHolder(int kind, Object context, Object value, boolean unused) {
        this(kind, context, value);
    }

    public ContextHolder(int kind, Object context, Object value) {
        this.kind = kind;
        this.context = context;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                // The picked address now has its position: it is returned as a map point.
                BusStopItem address = (BusStopItem) value;
                ((SearchBusStopFragment) context).finishWithResult(
                        new SearchPointPosition(address.toString(), address.latitude, address.longitude));
                return;
            }
            case 23: {
                // Address suggestions from the server replace the shown ones.
                SearchSuggestionThread thread = (SearchSuggestionThread) context;
                SearchBusStopFragment fragment = thread.fragment;
                thread.progressBar.setVisibility(View.INVISIBLE);
                thread.resultsView.setVisibility(View.VISIBLE);
                if (fragment.myLocationList != null && fragment.shortcutAdapter != null) {
                    ArrayList items = new ArrayList();
                    for (Object address : (ArrayList) value) {
                        items.add(new ListItemWrapper((BusStopItem) address));
                    }
                    fragment.myLocationList.items = items;
                    fragment.myLocationList.applyFilter(null);
                    fragment.shortcutAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 24: {
                // The day's hour and minute grid is built off the UI thread, then shown on it.
                BusStopScheduleFragment fragment = (BusStopScheduleFragment) context;
                Resources resources = (Resources) value;
                Direction line = fragment.selectedLine;
                int stop = fragment.busStopNr;
                // Rides leaving this stop on the tab's day, in departure order.
                ArrayList rides = new ArrayList();
                for (int ride = 0; ride < line.times.length; ride++) {
                    int t = line.times[ride][stop];
                    if (t != -1 && (line.startOffsets[ride] + t) / 1440 % 7 == fragment.dayType)
                        rides.add(ride);
                }
                rides.sort((a, b) -> (line.startOffsets[(Integer) a] + line.times[(Integer) a][stop]) % 10080
                        - (line.startOffsets[(Integer) b] + line.times[(Integer) b][stop]) % 10080);

                LinkedHashMap timeViews = new LinkedHashMap();
                LinkedHashMap otherViews = new LinkedHashMap();
                LinearLayout grid = new LinearLayout(fragment.context);
                grid.setOrientation(LinearLayout.VERTICAL);
                int perRow = Math.max(1, (resources.getDisplayMetrics().widthPixels - fragment.timeColumnWidth) / fragment.minuteColumnWidth);
                LinearLayout minutes = null, minuteRow = null;
                int hour = -1;
                for (Object ride : rides) {
                    int r = (Integer) ride;
                    // The minute within the week: Sunday's rides past midnight lead Monday's grid.
                    int time = (line.startOffsets[r] + line.times[r][stop]) % 10080;
                    if (time / 60 % 24 != hour) {
                        // A new hour row: the hour, then its minutes wrapped in rows of perRow.
                        hour = time / 60 % 24;
                        LinearLayout row = new LinearLayout(fragment.context);
                        TextView hourView = new TextView(fragment.context);
                        hourView.setText(String.valueOf(hour));
                        hourView.setTypeface(Typeface.DEFAULT_BOLD);
                        hourView.setWidth(fragment.timeColumnWidth);
                        row.addView(hourView);
                        minutes = new LinearLayout(fragment.context);
                        minutes.setOrientation(LinearLayout.VERTICAL);
                        row.addView(minutes);
                        grid.addView(row);
                        otherViews.put(hour, hourView);
                        minuteRow = null;
                    }
                    if (minuteRow == null || minuteRow.getChildCount() == perRow) {
                        minuteRow = new LinearLayout(fragment.context);
                        minutes.addView(minuteRow);
                    }
                    // The minute, then the symbols of the ride at this stop; "_" underlines it.
                    StringBuilder text = new StringBuilder(String.format("%02d", time % 60));
                    boolean underline = false;
                    if (line.markers != null && line.markers.length > 0 && line.markers[0].length > stop
                            && line.markers[r][stop] >= 0 && line.line.markerSets[line.markers[r][stop]] != null) {
                        for (int id : line.line.markerSets[line.markers[r][stop]]) {
                            String symbol = (String) fragment.symbolMap.get(id);
                            if ("_".equals(symbol)) underline = true;
                            else text.append(symbol);
                        }
                    }
                    TextView minuteView = new TextView(fragment.context);
                    minuteView.setMinWidth(fragment.minuteColumnWidth);
                    minuteView.setTag(r);
                    minuteView.setTag(R.id.TEXT_TAG_KEY, text.toString());
                    minuteView.setTag(R.id.UNDERLINE_TAG_KEY, underline);
                    fragment.updateTimeView(minuteView);
                    minuteView.setOnClickListener(new DepartureClickListener(fragment, fragment.symbolMap, line, stop));
                    minuteRow.addView(minuteView);
                    timeViews.put(time, minuteView);
                }
                if (fragment.legend != null && !fragment.legend.isEmpty()) {
                    TextView legend = new TextView(fragment.context);
                    legend.setText(String.join("\n", fragment.legend));
                    grid.addView(legend);
                }
                fragment.rootView.post(() -> {
                    ((ViewGroup) fragment.rootView).addView(grid);
                    fragment.timeViews = timeViews;
                    fragment.otherViews = otherViews;
                    if (fragment.time != null) fragment.highlightCurrentTime(fragment.time, resources);
                });
                return;
            }
            case 25: {
                // A real-time position of the shown ride.
                ShowRideActivity activity = (ShowRideActivity) context;
                activity.adapter.marker = (Marker) value;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 26: {
                // A timetable update is being installed: the progress is shown.
                SplashScreen screen = ((SplashStartupTask) context).splashScreen;
                screen.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                return;
            }
            case 27: {
                // The data store failed: the user may switch to the other storage.
                SplashScreen screen = (SplashScreen) value;
                CityUpdateActivity.showStorageChangeDialog(screen, ((Throwable) context).getMessage());
                return;
            }
            case 28:
                // The city data could not be loaded: another city is to be chosen or downloaded.
                SplashScreen.showDataStoreDialog((SplashScreen) value, false, true);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
