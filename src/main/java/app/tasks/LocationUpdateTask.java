package app.tasks;

import app.map.GpsRequestCallback;

import pl.solroren.mobilempk.ui.SearchBusStopFragment;

/**
 * Runs a location fix on the screen's thread. Kind 1: the stop search lists the stops near the
 * new position in its "my location" section.
 */
public final class LocationUpdateTask implements Runnable {

    public final GpsRequestCallback tracker;
    public final int x;
    public final int y;
    public final Integer azimuth;
    public final int kind;

    public LocationUpdateTask(GpsRequestCallback tracker, int x, int y, Integer azimuth, int kind) {
        this.tracker = tracker;
        this.x = x;
        this.y = y;
        this.azimuth = azimuth;
        this.kind = kind;
    }

    @Override
    public void run() {
        SearchBusStopFragment fragment = (SearchBusStopFragment) tracker.target;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.myLocationList.items = fragment.findNearbyStops(x, y, azimuth);
        String filter = fragment.myLocationList.lastFilter;
        fragment.myLocationList.applyFilter(null);
        fragment.myLocationList.applyFilter(filter);
        fragment.shortcutAdapter.notifyDataSetChanged();
    }
}
