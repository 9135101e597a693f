package app.map;

import java.util.HashMap;

import app.core.TaskQueue;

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
    public Object loadQueue;
    public Object fetchQueue;
    public Object listener;
    public Object pendingToken;
    public Object overlayToken;
    public Object overlayState;
    public boolean overlayShown;


    /** Grows the tile cache so that one frame's tiles fit; the renderer sets it per frame. */
    public void setCapacity(int capacity) {
        ((TileCache) cache).ensureCapacity(capacity);
    }

    /**
     * Returns the cached tile at (x, y, zoom), or a new empty tile that is put in the cache and
     * queued for loading.
     */
    public synchronized TileKey getTile(int x, int y, int zoom) {
        TileCache tiles = (TileCache) cache;
        TileKey tile = tiles.getTile(x, y, zoom);
        if (tile == null) {
            tile = new TileKey(x, y, zoom);
            TileKey displaced = tiles.putTile(tile);
            if (displaced != null) {
                tiles.releaseTile(displaced);
            }
            ((TaskQueue) loadQueue).add(tile);
        } else if ((tile.level & 1) == 0) {
            // Each frame clears the queues first, so a tile still waiting is queued again.
            ((TaskQueue) loadQueue).add(tile);
        } else if ((tile.bitmap == null || tile.speed > 0) && (tile.level & 2) == 0) {
            ((TaskQueue) fetchQueue).add(tile);
        }
        return tile;
    }

    /**
     * Drops the queued loads and ends the worker loops. Not synchronized: surfaceDestroyed calls it
     * under the renderer's lock, which a worker takes inside this source's lock (deliverTile).
     */
    public void stopWorkers() {
        ((TaskQueue) loadQueue).stop();
        ((TaskQueue) fetchQueue).stop();
    }

    /** Passes an ad overlay event to the listener, when one is set. */
    public void fireEvent(HashMap params, String eventName) {
        if (listener != null) {
            ((com.google.android.gms.internal.ads.hy) listener).a(eventName, params);
        }
    }
}
