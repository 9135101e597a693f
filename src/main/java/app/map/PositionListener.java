package app.map;

import pl.solroren.mobilempk.ui.map.MapOsmActivity;

/** Tells the OSM map screen which point lies under the crosshair. */
public final class PositionListener {
    public final MapOsmActivity activity;

    public PositionListener(MapOsmActivity activity) {
        this.activity = activity;
    }
}
