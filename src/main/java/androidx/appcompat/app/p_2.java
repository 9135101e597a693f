package androidx.appcompat.app;

import java.util.Collection;

import app.map.MapController;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

/**
 * Work posted to the main thread; kind picks it: 4 shows the given vehicles on the map.
 */
public final class p_2 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public p_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        MapController map = ((AbstractMapActivity) target).getMapView();
        if (map != null)
            map.setVehiclePositions((Collection) value);
    }
}
