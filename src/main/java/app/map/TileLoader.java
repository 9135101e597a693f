/*
 * Loads map tile bitmaps for a tile source and leaves the decoding of a single tile to subclasses.
 * When a tile has no bitmap of its own, it upscales a quarter of its parent tile, loading parents
 * up to two levels up through the source's cache. After loading, the tile's level is marked with
 * this loader's flag mask. Delivery then queues tiles that still lack a decoded bitmap for
 * fetching and wakes the renderer when a bitmap exists.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.core.TaskQueue;
import app.util.AppLog;

import java.io.IOException;
import java.util.LinkedList;

public abstract class TileLoader
{
	public final LinkedList requestQueue;
	public final byte flagMask;
	public final Matrix scaleMatrix;
	public boolean running;
	public TileKey currentRequest;
	public final MapTileSource tileStore;
	public final String tag;

	public TileLoader(MapTileSource tileStore, byte flagMask, LinkedList requestQueue) {
		this.requestQueue = requestQueue;
		this.tileStore = tileStore;
		this.flagMask = flagMask;
		scaleMatrix = new Matrix();
		scaleMatrix.setScale(2.0f, 2.0f);
		tag = (String) tileStore.urlPattern;
	}

	public final void loadTileWithParents(TileKey tile, int parentDepth) throws IOException
	{
		int mask = flagMask;
		// A tile whose level already has this loader's bits was handled before and is skipped.
		if((tile.level & mask) == 0) {
			int zoom = tile.tileZ;
			Bitmap bitmap = null;
			if(zoom <= 16)
				bitmap = decodeBitmap(zoom, tile.tileX, tile.tileY);
			if(bitmap != null) //tile found
			{
				// Speed counts the levels of upscaling behind the bitmap: 0 for a decoded tile, 1
				// for a child of one, 2 for a grandchild.
				tile.speed = 0;
				tile.bitmap = bitmap;
			}
			else if((parentDepth > 0) && (zoom > 0)) //create scaled tile
			{
				TileCache cache = (TileCache) tileStore.cache;
				TileKey parent = cache.getTile(tile.tileX >> 1, tile.tileY >> 1, zoom - 1);
				if((parent != null) && ((parent.speed <= 0) || ((mask & parent.level) != 0))) {
					if(parent.bitmap == null)
						loadTileWithParents(parent, parentDepth - 1);
				}
				else {
					parent = new TileKey(tile.tileX >> 1, tile.tileY >> 1, zoom - 1);
					TileCache c = (TileCache) tileStore.cache;
					synchronized(c) {
						// Putting the new parent in the cache may return a displaced entry, which
						// is released while the cache lock is still held.
						TileKey v = c.putTile(parent);
						if(v != null)
							c.releaseTile(v);
					}
					loadTileWithParents(parent, parentDepth - 1);
				}
				//create tile from parent
				if((parent.bitmap != null) && (parent.speed < 2)) {
					tile.speed = parent.speed + 1;
					tile.bitmap = Bitmap.createBitmap(parent.bitmap,
							tile.tileX % 2 == 0 ? 0 : 128,
							tile.tileY % 2 == 0 ? 0 : 128,
							128, 128, scaleMatrix, false);
				}
			}
		}
	}

	public abstract Bitmap decodeBitmap(int zoom, int tileX, int tileY) throws IOException;

	public final void loadTile(TileKey tile) {
		byte mask = flagMask;
		try {
			loadTileWithParents(tile, 2);
		} catch(OutOfMemoryError e) {AppLog.getInstance();}
		catch(IOException e) {AppLog.getInstance().logWarningThrowable(e);}
		catch(Throwable e) {AppLog.getInstance().logThrowable(e);}
		finally {
			// The mask is set even after a failure, so this loader does not retry the tile.
			tile.level = (byte) (tile.level | mask);
		}
	}

	public final void deliverTile(TileKey tile) {
		MapTileSource source = tileStore;
		synchronized(source) {
			if(tile != null) {
				// Tiles with no bitmap or only an upscaled one are queued for fetching unless
				// level bit 2 is set.
				if((tile.bitmap == null) || (tile.speed > 0)) {
					if((tile.level & 2) == 0)
						((TaskQueue) source.fetchQueue).add(tile);

				}
				if(tile.bitmap != null) {
					TileMapRenderer tmr = (TileMapRenderer) source.renderer;
					synchronized(tmr.lock) {
						tmr.state = 1;
						tmr.lock.notify();
					}
				}
			}
		}
	}
}
