package androidx.appcompat.widget;

import java.util.ArrayList;

import app.map.BackgroundTask2;
import app.util.ResourceHandle;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;

/**
 * The confirmed download of map packages over a network other than Wi-Fi: z the screen, A the
 * packages, B their tile count.
 */
public final class z_2 implements ResourceHandle {

    public final MapDownloadActivity z;
    public final ArrayList A;
    public final int B;

    public z_2(MapDownloadActivity activity, ArrayList packages, int tileCount) {
        z = activity;
        A = packages;
        B = tileCount;
    }

    @Override
    public final void close() {
        BackgroundTask2 task = new BackgroundTask2(z, z, A);
        task.setProgressMax(B);
        task.execute();
    }
}
