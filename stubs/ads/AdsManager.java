// Stand-in for the ad SDK's client singleton: holds the lazily made ad service under a lock.
package ads;

import app.util.ResourceHandle;

public final class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();

    public final Object lock = new Object();
    public AdsService service;
    public ResourceHandle inspectorListener;

    public static AdsManager getInstance() {
        return INSTANCE;
    }
}
