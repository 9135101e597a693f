/*
 * Runnable that sets the select button's caption on the bus-stop selection map. It uses the
 * "select" string plus a newline, followed by either the chosen stop's name or the point's
 * coordinates.
 */
package app.map;

import android.widget.TextView;

import java.text.NumberFormat;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapGoogleSelectBusStopActivity;

import app.util.CityRelease;

public final class UpdateSelectedStopLabelTask implements Runnable {
    public final MapGoogleSelectBusStopActivity activity;
    public final SelectedBusStop busStop;
    public final double latitude;
    public final double longitude;

    public UpdateSelectedStopLabelTask(MapGoogleSelectBusStopActivity activity, SelectedBusStop busStop, double latitude, double longitude) {
        this.activity = activity;
        this.busStop = busStop;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        MapGoogleSelectBusStopActivity activity = this.activity;
        SelectedBusStop busStop = this.busStop;
        // Show the stop's name when one is selected, otherwise the raw coordinates
        if (busStop != null) {
            int index = busStop.index;
            // Index 0 counts as no stop and falls through to the coordinate caption.
            if (index != 0) {
                // The resource method d turns the stop index into the name shown.
                activity.bottomButtonText.setText(activity.getString(R.string.select) + "\n" + CityRelease.getInstance(activity).getResources().d(index));
                return;
            }
        }
        TextView selectLabel = activity.bottomButtonText;
        String string = activity.getString(R.string.select);
        NumberFormat format = AbstractMapActivity.coordFormat;

        // Coordinates use the map activity's shared coordFormat and are joined as "lat;lon".
        selectLabel.setText(string + "\n" + format.format(latitude) + ";" + format.format(longitude));
    }
}
