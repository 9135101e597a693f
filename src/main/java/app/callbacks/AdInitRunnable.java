/*
 * Runnable that asks the shared AdsManager's marker factory whether an ad for the holder's
 * context, ad unit id and request is already loaded. If it is not, the factory is told to load it
 * and nothing else happens. If it is, a new AdLoadTask for the same holder goes to the executor.
 * The mode only chooses the code passed to that task: 0 gives 4 and any other value gives 3.
 */
package app.callbacks;

import android.content.Context;

import com.google.android.gms.internal.ads.dw;

import admob.AdsManager;

public final class AdInitRunnable implements Runnable {
    public final int mode;
    public final DialogHolder dialogHolder;
    /**
     * Receives the AdLoadTask, but only on runs where the ad is already loaded.
     */
    public final dw executor;

    public AdInitRunnable(DialogHolder dialogHolder, dw executor, int mode) {
        this.mode = mode;
        this.dialogHolder = dialogHolder;
        this.executor = executor;
    }

    @Override
    public final void run() {
        // Both branches are identical apart from the AdLoadTask code, so any change to the load
        // check must be made in both.
        switch (mode) {
            case 0: {
                AdsManager manager = AdsManager.INSTANCE;
                MarkerFactory factory = manager.markerFactory;
                Context context = this.dialogHolder.context;
                if (!factory.isLoaded(context, this.dialogHolder.adUnitId, this.dialogHolder.adRequest)) {
                    factory.load(context, this.dialogHolder.adUnitId, this.dialogHolder.adRequest);
                } else {
                    AdLoadTask task = new AdLoadTask(this.dialogHolder, 4);
                    this.executor.execute(task);
                }
                return;
            }
            default: {
                AdsManager manager = AdsManager.INSTANCE;
                MarkerFactory factory = manager.markerFactory;
                Context context = this.dialogHolder.context;
                if (!factory.isLoaded(context, this.dialogHolder.adUnitId, this.dialogHolder.adRequest)) {
                    factory.load(context, this.dialogHolder.adUnitId, this.dialogHolder.adRequest);
                } else {
                    AdLoadTask task = new AdLoadTask(this.dialogHolder, 3);
                    this.executor.execute(task);
                }
                return;
            }
        }
    }
}
