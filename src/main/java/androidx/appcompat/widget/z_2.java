package androidx.appcompat.widget;

import java.util.ArrayList;

import app.map.CoordinatesAndLogonTask;
import app.util.ResourceHandle;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;

/**
 * The confirmed download of map packages over a network other than Wi-Fi (activity, packages,
 * tileCount); also the saved lifecycle state of a hosted callback: z the last state reached
 * (1 created .. 4 ready), B the saved bundles.
 */
public final class z_2 implements ResourceHandle {

    public MapDownloadActivity activity;
    public ArrayList packages;
    public int tileCount;
    public int z;
    public Object B;

    public z_2(MapDownloadActivity activity, ArrayList packages, int tileCount) {
        this.activity = activity;
        this.packages = packages;
        this.tileCount = tileCount;
    }

    @Override
    public final void close() {
        CoordinatesAndLogonTask task = new CoordinatesAndLogonTask(activity, activity, packages);
        task.setProgressMax(tileCount);
        task.execute();
    }
}
