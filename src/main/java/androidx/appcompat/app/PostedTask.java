package androidx.appcompat.app;

import java.util.Collection;

import app.map.MapController;
import core.AppController;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

/**
 * Work posted to a thread; kind picks it: 0 records an error in the crash-report core, 4 shows the
 * given vehicles on the map.
 */
public final class PostedTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public PostedTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /** Kind 0: records a non-fatal error in the crash-report core. */
    public PostedTask(AppController controller, Throwable error) {
        this(0, controller, error);
    }

    @Override
    public final void run() {
        if (kind == 0) {
            synchronized (((AppController) target).logLines) {
                ((AppController) target).logLines.add(String.valueOf(value));
            }
            return;
        }
        MapController map = ((AbstractMapActivity) target).getMapView();
        if (map != null)
            map.setVehiclePositions((Collection) value);
    }
}
