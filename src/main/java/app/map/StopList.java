package app.map;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.model.SearchPoint;
import app.util.ResourceHandle;
import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;

/**
 * Two roles. Built from a search point it is one end of an offline search (the stops the point
 * stands for). Built empty it is the "move bus stop" answer of the coordinates editor: close moves
 * the shared coordinate entry taId to the map centre.
 */
public final class StopList implements ResourceHandle {
    public SearchPoint point;

    public MapAddCoordinatesActivity activity;
    public StopCoordinates roadSystem;
    public int taId;
    public Itinerary itinerary;
    public int index;

    public StopList() {
    }

    public StopList(SearchPoint point) {
        this.point = point;
    }

    @Override
    public void close() {
        roadSystem.m(taId, activity.mapController.getMapCenterX(), activity.mapController.getMapCenterY());
        try {
            roadSystem.l();
        } catch (java.io.IOException e) {
            app.util.AppLog.getInstance().logThrowable(e);
        }
        activity.showStop(index, itinerary);
        activity.updateMap(itinerary);
    }
}
