/*
 * Handles a click by reading the element index stored under the ELEM_NR tag on the given view and
 * acting on the itinerary according to the mode fixed at construction. Modes 1 and 2 step one stop
 * back or forward, mode 3 searches backwards, mode 0 saves coordinates through the activity, and
 * any other value asks the activity for the next index. The tag is read on every click, so the
 * current index is used rather than the one at construction.
 */
package app.map;

import android.view.View;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.io.IOException;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;
import app.util.AppLog;
import app.util.CityRelease;

public final class CoordinateClickListener implements View.OnClickListener {

    /**
     * Selects the action: 0 saves, 1 steps back, 2 steps forward, 3 searches backwards, and any
     * other value searches forward through the activity.
     */
    public final int mode;
    public final MapAddCoordinatesActivity activity;
    public final View view;
    public final Itinerary list;

    public CoordinateClickListener(MapAddCoordinatesActivity activity, View view, Itinerary list, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 1: {
            // Example: a tag of 4 shows stop 3, while a tag of 0 does nothing because there is no
            // earlier stop.
            int lastIndex = (Integer) view.getTag(R.id.ELEM_NR);
            if (lastIndex > 0) {
                activity.showStop(lastIndex - 1, list);
            }
        }
        break;
        case 2: {
            int lastIndex = (Integer) view.getTag(R.id.ELEM_NR);
            // With 5 points, a tag of 4 is the last stop and nothing happens, while a tag of 2
            // shows stop 3.
            if (lastIndex < list.pointCount() - 1) {
                activity.showStop(lastIndex + 1, list);
            }
        }
        break;
        case 3: {
            // Unboxing the tag in the loop start throws NullPointerException if no ELEM_NR tag is
            // set.
            Integer val = (Integer) view.getTag(R.id.ELEM_NR);
            StopCoordinates r = CityRelease.getInstance(activity).getResources();
            int index = -1;
            // The scan starts one below the current index, so the current point is skipped; the
            // first point for which r.j is false is chosen, and a tag of 0 leaves index at -1 so
            // nothing is shown.
            for (int i = val - 1; i >= 0; i--) {
                if (!r.j(list.pointAt(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                activity.showStop(index, list);
            }
        }
        break;
        default: {
            int lastIndex = (Integer) view.getTag(R.id.ELEM_NR);
            // A result of -1 is treated as no match and nothing is shown.
            lastIndex = activity.findNextMissingIndex(lastIndex, list);
            if (lastIndex != -1) {
                activity.showStop(lastIndex, list);
            }
        }
        break;
        // Case 0 follows default in the source, but Java still picks it for a mode of 0; only
        // unmatched modes reach default.
        case 0: {
            try {
                MapAddCoordinatesActivity.saveCoordinates(activity, list, (Integer) view.getTag(R.id.ELEM_NR));
            } catch (IOException e) {
                // A save failure is shown as an error dialog rather than thrown out of the click
                // handler.
                AppLog.getInstance().showErrorDialog(e, activity, false);
            }
        }
        break;
        }
    }

}
