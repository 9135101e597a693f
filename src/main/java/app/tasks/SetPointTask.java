package app.tasks;

import app.map.SelectedBusStop;
import app.util.CityRelease;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

/**
 * Shows the point under the map's crosshair, on the screen's thread. Kind 12 puts the stop or
 * station name in the search box hint of the map; kind 13 writes it under the select button of a
 * picking screen. Without a stop or station the hint goes back to the default text.
 */
public final class SetPointTask implements Runnable {

    public final int kind;
    public final AbstractMapActivity activity;
    public final SelectedBusStop point;
    public final boolean unused;

    public SetPointTask(int kind, AbstractMapActivity activity, SelectedBusStop point, boolean unused) {
        this.kind = kind;
        this.activity = activity;
        this.point = point;
        this.unused = unused;
    }

    @Override
    public void run() {
        String name = null;
        if (point != null && point.index != 0) {
            name = CityRelease.getInstance(activity).getResources().getBusStopName(point.index);
        } else if (point != null && point.busStop != null) {
            name = point.busStop.name;
        }
        if (kind == 12) {
            activity.searchInput.setHint(name != null ? name : activity.getString(R.string.busStopNameOrAddress));
        } else {
            activity.bottomButtonText.setText(name != null ? activity.getString(R.string.select) + "\n" + name
                    : activity.getString(R.string.select));
        }
    }
}
