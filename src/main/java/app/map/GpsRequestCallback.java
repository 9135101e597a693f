/*
 * Feeds location fixes from LocationTracker to one of six screens; the constructor overload sets a
 * mode code and a target. Each constructor passes its own string resource to the superclass.
 * onLocationUpdate branches on mode to recenter the map, offer the nearest city, refresh
 * navigation rows, rank nearby bike stations, or post work to the bus-stop search.
 * requestPermissions sends the request through the fragment for fragment targets so that the
 * result comes back to the fragment.
 */
package app.map;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.data.BikeStation;
import app.common.IntRange;
import app.tasks.LocationUpdateTask;
import app.ui.GroupedFilterAdapter;
import app.ui.ItemLayoutBase;
import app.ui.ItemState;
import app.ui.ScheduleInfo;
import app.ui.SearchFilter;
import app.util.AppLog;
import app.util.LocationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.SearchBikesActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

public final class GpsRequestCallback extends LocationTracker {

    /**
     * 0 map, 1 city update, 2 navigator, 3 bike list, 4 bus-stop search, 5 connection search; mode
     * 5 has no onLocationUpdate branch, so fixes are ignored there.
     */
    public final int mode;
    public final Object target;

    @Override
    public void onLocationUpdate(int xy1, int xy2, Integer azimuth, Integer rotation) {
        AbstractMapActivity c;
        switch (mode) {
            case 0:
                try {
                    // A failure anywhere in the map update is logged and swallowed, so one bad fix
                    // does not stop later ones.
                    c = (AbstractMapActivity) target;
                    MapController mapController = c.getMapView();
                    if (mapController != null) {
                        // A missing azimuth is passed as -1.
                        mapController.setCurrentUserLocation(xy1, xy2, azimuth == null ? -1 : azimuth.intValue());
                        if (c.followMyPosition) {
                            // Recenters at the current zoom; rotation is passed only while
                            // autoMapRotate is on, and null otherwise.
                            mapController.setCenterGeoXy(xy1, xy2, mapController.getZoom(), true, !c.autoMapRotate ? null : rotation);
                        }
                    }
                } catch (Throwable e) {
                    AppLog.getInstance().logThrowable(e);
                }
                break;

            case 1:
                CityUpdateActivity.offerNearestCity((CityUpdateActivity) target, xy1, xy2, null);
                break;

            case 2:
                ConnectionNavigatorActivity a = (ConnectionNavigatorActivity) target;
                // Fixes that arrive before the adapter exists are dropped.
                if (a.adapter == null) {
                    break;
                }

                a.adapter.range = new IntRange(xy1, xy2);

                int count = a.adapter.items.size();

                for (int i = 0; i < count; ++i) {
                    ItemLayoutBase instanceObj = a.adapter.items.get(i);

                    if (instanceObj instanceof ScheduleInfo) {
                        ScheduleInfo schedule = (ScheduleInfo) a.adapter.items.get(i);
                        if (schedule.startTime2 != null) {
                            // the entry two rows above gets the distance and direction instead
                            if (schedule.highlighted && i > 1 && a.adapter.items.get(i - 2) instanceof ItemState) {
                                ItemState prevItemState = (ItemState) a.adapter.items.get(i - 2);
                                prevItemState.startTime = (int) com.google.android.gms.internal.play_billing.MapHelper.s(xy1, xy2, schedule.startTime2, schedule.endTime2);
                                // With no azimuth, endTime keeps its previous value while
                                // startTime is still refreshed.
                                if (azimuth != null)
                                    prevItemState.endTime = azimuth + (int) com.google.android.gms.internal.play_billing.MapHelper.c(xy1, xy2, schedule.startTime2, schedule.endTime2);
                            } else if (schedule.selected)
                                schedule.startTime = (int) com.google.android.gms.internal.play_billing.MapHelper.s(xy1, xy2, schedule.startTime2, schedule.endTime2);
                        }
                    } else if (instanceObj instanceof ItemState) {
                        ItemState itemState = (ItemState) a.adapter.items.get(i);
                        // Only rows with a walking leg are updated; the two ends come from
                        // MapHelper.S on the secondary value and MapHelper.P on the primary value.
                        if (itemState.source != null && itemState.source.toWalk != null) {
                            int countStart = com.google.android.gms.internal.play_billing.MapHelper.S(itemState.source.toWalk.secondary);
                            int countEnd = com.google.android.gms.internal.play_billing.MapHelper.P(itemState.source.toWalk.primary);
                            itemState.startTime = (int) com.google.android.gms.internal.play_billing.MapHelper.s(xy1, xy2, countStart, countEnd);
                            if (azimuth != null)
                                itemState.endTime = azimuth + (int) com.google.android.gms.internal.play_billing.MapHelper.c(xy1, xy2, countStart, countEnd);
                        }
                    }
                }

                // Only adapter mode 2 also refreshes timetable progress from the new position.
                if (a.adapter.mode == 2)
                    a.adapter.timetableHelper.updateProgressNear(a.adapter.items, xy1, xy2);
                // One notifyDataSetChanged after the loop redraws every changed row at once.
                a.adapter.notifyDataSetChanged();
                break;

            case 3:
                GroupedFilterAdapter route2 = (GroupedFilterAdapter) ((RecyclerView) target).getAdapter();
                if (route2 != null) {
                    // Candidates come from groups 0 and 2; the ranked result goes to slot 1 of the
                    // filter's original lists.
                    List data = new ArrayList();
                    data.addAll(route2.getGroup(0));
                    data.addAll(route2.getGroup(2));
                    List minDist = new ArrayList();

                    for (Object dataObj : data) {
                        BikeStation candidate = ((BikeStation) dataObj);

                        // The rounded MapHelper.s value is kept as distance only below 2000;
                        // stations at or above it get distance and bearing of -1 and are left out
                        // of the list.
                        int minMeters = (int) Math.round(com.google.android.gms.internal.play_billing.MapHelper.s(candidate.mapX, candidate.mapY, xy1, xy2));
                        if (minMeters < 2000) {
                            minDist.add(candidate);
                            candidate.distance = minMeters;
                            if (azimuth != null)
                                candidate.bearing = azimuth + (int) com.google.android.gms.internal.play_billing.MapHelper.c(xy1, xy2, candidate.mapX, candidate.mapY);
                            else
                                candidate.bearing = -1;
                        } else {
                            candidate.distance = -1;
                            candidate.bearing = -1;
                        }
                    }

                    Collections.sort(minDist, new androidx.viewpager2.widget.ListComparator(27));
                    // At most ten survive after sorting, so 14 candidates under 2000 are cut to
                    // the first 10 in comparator order.
                    if (minDist.size() > 10)
                        minDist = new ArrayList(minDist.subList(0, 10));
                    SearchFilter filter = route2.groupFilter;

                    // The filter's lists are replaced and the query re-applied under the filter's
                    // own lock; the inner lock on the same object is reentrant.
                    synchronized (filter) {
                        filter.originalLists[1] = minDist;

                        synchronized (filter) {
                            filter.applyFilter(filter.lastQuery, true);
                        }

                        // The callback is notified even when the result list is empty.
                        filter.callback.notifyDataSetChanged();

                    }
                }
                break;

            case 4:
                ((SearchBusStopFragment) target).handler.post(new LocationUpdateTask(this, xy1, xy2, azimuth, 1));
                break;

            default:
        }

    }

    @Override
    public void requestPermissions(Activity activity) {
        switch (mode) {
            case 4:
                ((SearchBusStopFragment) target).requestPermissions(LocationTracker.PERMISSIONS, 101);
                break;
            case 5:
                ((SearchConnectionParamFragment) target).requestPermissions(LocationTracker.PERMISSIONS, 101);
                break;
            default:
                // Activity-based modes defer to LocationTracker's default request.
                super.requestPermissions(activity);
        }
    }

    public GpsRequestCallback(SearchConnectionParamFragment fragment) {
        super(R.string.gpsSearchConn);
        mode = 5;
        target = fragment;
    }

    public GpsRequestCallback(CityUpdateActivity activity) {
        super(R.string.gpsFindCity);
        mode = 1;
        target = activity;
    }

    public GpsRequestCallback(AbstractMapActivity activity) {
        super(R.string.gpsMapCoordinates);
        mode = 0;
        target = activity;
    }

    public GpsRequestCallback(ConnectionNavigatorActivity activity) {
        super(R.string.gpsNavigate);
        mode = 2;
        target = activity;
    }

    public GpsRequestCallback(SearchBusStopFragment fragment) {
        super(R.string.gpsBusStops);
        mode = 4;
        target = fragment;
    }

    /**
     * The recycler view is the target, since mode 3 reads its adapter on every fix.
     */
    public GpsRequestCallback(SearchBikesActivity activity, RecyclerView recyclerView) {
        super(R.string.gpsBikes);
        mode = 3;
        target = recyclerView;
    }
    
}
