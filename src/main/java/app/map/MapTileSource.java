package app.map;

import java.util.HashMap;

/**
 * The OSM renderer's tile source: the tile cache and the load and fetch queues the renderer fills.
 * The shrinker merged other holders into it, so it also carries an ad overlay's state, an event
 * listener and a data-collection token.
 */
public final class MapTileSource {
    public Object renderer;
    public boolean ownTileServer;
    public Object urlPattern;
    public Object cache;
    public Object tileCache;
    public Object loadQueue;
    public Object fetchQueue;
    public Object downloader;
    public Object name;
    public Object listener;
    public Object pendingToken;
    public Object overlayToken;
    public Object overlayState;
    public boolean overlayShown;
    /** How many tiles one frame may hold; the renderer sets it from the visible grid. */
    public int capacity;
    private boolean stopped;

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns the cached tile at (x, y, zoom), or a new empty tile that is put in the cache and
     * queued for loading. Returns null once the workers are stopped.
     */
    public synchronized TileKey getTile(int x, int y, int zoom) {
        if (stopped) {
            return null;
        }
        TileCache tiles = (TileCache) (tileCache != null ? tileCache : cache);
        TileKey tile = tiles.getTile(x, y, zoom);
        if (tile == null) {
            tile = new TileKey(x, y, zoom);
            TileKey displaced = tiles.putTile(tile);
            if (displaced != null) {
                tiles.releaseTile(displaced);
            }
            ((app.core.TaskQueue) loadQueue).add(tile);
        }
        return tile;
    }

    /** Stops queuing new loads and drops the queued ones. */
    public synchronized void stopWorkers() {
        stopped = true;
        ((app.core.TaskQueue) loadQueue).clear();
        ((app.core.TaskQueue) fetchQueue).clear();
    }

    /** Passes an ad overlay event to the listener, when one is set. */
    public void fireEvent(HashMap params, String eventName) {
        if (listener != null) {
            ((com.google.android.gms.internal.ads.hy) listener).a(eventName, params);
        }
    }
}
