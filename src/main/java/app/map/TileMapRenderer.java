/*
 * Draws one frame of a tiled map onto a SurfaceHolder: a white background, 256-pixel tiles around
 * a centre point, an optional overlay bitmap, the position icon, a collection of Marker objects
 * and a centre crosshair, in that order so later layers cover earlier ones. Tiles come from a
 * MapTileSource built in the constructor with a ten-slot cache, a file-loading queue and a
 * download queue. scrollBy and wakeLoader change the shared zoom, offset and state fields under
 * lock and notify a thread waiting on it, while drawing runs under the SurfaceHolder's monitor.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.google.android.gms.internal.play_billing.MapHelper;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.LinkedList;

import app.core.TaskQueue;
import schedule.Marker;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;

/**
 * Renderuje mapę do SurfaceHolder
 */
public final class TileMapRenderer {

    /**
     * Stan w którym przebywa ładowanie kafelków
     */
    public int state;

    /**
     * drawMap asks this source for every visible tile on each frame.
     */
    public final MapTileSource tileLoader;
    /**
     * Zoom levels between display zoom and tile zoom; when non-zero, drawMap requests tiles that
     * many levels coarser and stretches each one, e.g. 1 draws every 256-pixel tile into a
     * 512-pixel square.
     */
    public final int tileZoomOffset;
    /**
     * Display density truncated to an int, so 2.75 becomes 2; it scales the crosshair length and
     * both stroke widths.
     */
    public final int density;
    /**
     * Monitor for state, offsetX, offsetY and zoomLevel in scrollBy and wakeLoader, each of which
     * calls notify on it after its change.
     */
    public final Object lock = new Object();
    public final Paint darkPaint;
    public final Paint lightPaint;
    public final Bitmap personPinBitmap;
    /**
     * Source rectangle for stretched tiles, which assumes every tile bitmap is 256 by 256 pixels.
     */
    public final Rect tileSourceRect = new Rect(0, 0, 256, 256);
    public final SurfaceHolder surfaceHolder;

    // ustawienia mapy
    public int offsetX;
    public int offsetY;
    public int zoomLevel;
    public MapOverlayRenderer overlay;
    public boolean dirty;
    /**
     * Result of the overlay's findNodeAt at the screen centre from the last frame drawn with an
     * overlay; frames without one leave it unchanged.
     */
    public SelectedBusStop lastPoint = new SelectedBusStop();
    public boolean hasOverlay;
    public PositionListener locationListener;
    /** The renderer threads run while this is set. */
    public boolean running;
    /**
     * Position in the units returned by MapHelper.U; markerX of -1 hides the icon. A negative
     * markerRotation draws the person pin, otherwise an arrow turned by that many degrees.
     */
    public int markerX = -1;
    public int markerY = -1;
    public int markerRotation = -1;
    /* bitmapy obróconych strzałek */
    public final Bitmap[] rotatedArrowCache = new Bitmap[360 / 10 + 1];
    public final Bitmap[] rotatedMarkerCache = new Bitmap[360 / 10 + 1];
    public Collection markers;

    /**
     * 31 offsets alternating around 0, so walking them visits the middle tile first and then moves
     * outward; the loops index up to xWidth + 1, so a view may span at most 31 tiles in each
     * direction.
     */
    public static final int[] TILE_OFFSETS = new int[]{
            0, -1, +1, -2, +2, -3, +3, -4, +4, -5, +5, -6, +6, -7, +7, -8, +8, -9, +9, -10, +10, -11, +11, -12, +12, -13, +13, -14, +14, -15,
    +15};

    public TileMapRenderer(SurfaceHolder surfaceHolder_, String host, boolean ownTileServer, int tileZoomOffset_, String chrs, Context ctx) {
        tileZoomOffset = tileZoomOffset_;

        final MapTileSource source = new MapTileSource();
        source.renderer = this;
        source.ownTileServer = ownTileServer;
        // Adds a slash only when host lacks a trailing one: "tiles" and "tiles/" both give
        // "tiles/%d/%d/%d.png.tile".
        if (host.endsWith("/")) {
            source.urlPattern = host.concat("%d/%d/%d.png.tile");
        } else {
            source.urlPattern = host.concat("/%d/%d/%d.png.tile");
        }
        // Four parallel arrays, each sized for ten entries.
        final TileCache cache = new TileCache();
        cache.entries = new TileKey[10];
        cache.keys = new int[10];
        cache.softEntries = new SoftReference[10];
        cache.lastUse = new int[10];
        source.cache = cache;
        // Each queue gets its own task list, shared with its workers: two FileBitmapLoader workers
        // for loading and three TileDownloader workers for fetching, all holding source.
        final LinkedList loadTasks = new LinkedList<>();
        source.loadQueue = new TaskQueue(15, loadTasks,
                new TileLoader[]{new FileBitmapLoader(source, loadTasks), new FileBitmapLoader(source, loadTasks)});
        final LinkedList fetchTasks = new LinkedList<>();
        source.fetchQueue = new TaskQueue(15, fetchTasks,
                new TileLoader[]{new TileDownloader(source, fetchTasks, chrs), new TileDownloader(source, fetchTasks, chrs), new TileDownloader(source, fetchTasks, chrs)});
        tileLoader = source;

        surfaceHolder = surfaceHolder_;
        density = (int) ctx.getResources().getDisplayMetrics().density;

        darkPaint = new Paint();
        darkPaint.setColor(Color.BLACK);
        darkPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        darkPaint.setStrokeWidth(2 * density);

        lightPaint = new Paint();
        lightPaint.setColor(Color.WHITE);
        lightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        lightPaint.setStrokeWidth(4 * density);

        personPinBitmap = BitmapFactory.decodeResource(ctx.getApplicationContext().getResources(), R.drawable.ic_person_pin_circle_deep_orange_a700_36dp);

        // przygotowanie strzałki obrotu
        rotatedArrowCache[0] = BitmapFactory.decodeResource(ctx.getApplicationContext().getResources(), R.drawable.ic_navigation_blue_36);
        // przygotowanie markera
        rotatedMarkerCache[0] = UiUtils.drawableToBitmap(ctx, R.drawable.ic_navigation_with_stroke_24dp);
    }

    /**
     * Posts the canvas in finally so the surface is released even when drawMap throws; a null
     * canvas, as when the surface is not ready, skips the frame without drawing.
     */
    public static void renderToSurface(TileMapRenderer renderer, int x, int y, int zoom, boolean forceFullMap) {
        Canvas canvas = null;
        try {
            canvas = renderer.surfaceHolder.lockCanvas(null);
            if (canvas != null) {
                synchronized (renderer.surfaceHolder) {
                    renderer.drawMap(x, y, zoom, canvas, forceFullMap);
                }
            }
        } finally {
            if (canvas != null) {
                renderer.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * x and y are the map pixels at this zoom to show at the canvas centre; forceFullMap makes the
     * overlay rebuild its buffer.
     */
    public final void drawMap(int x, int y, int zoom, Canvas canvas, boolean forceFullMap) {

        canvas.drawColor(Color.WHITE);

        // rozrysowanie map
        if (tileZoomOffset == 0) {

            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            // Highest tile index at this zoom, e.g. 7 at zoom 3, passed to MapHelper.g with each
            // bound.
            final int zoomPow = (1 << zoom) - 1;

            // Map pixel at the canvas top-left; shifting by 8 turns map pixels into 256-pixel tile
            // indices, and the arithmetic shift floors negative values.
            final int xo = x - width / 2;
            final int yo = y - height / 2;

            // Before MapHelper.g, x 1000 on an 800-wide canvas gives xo 600, first column 600 >> 8
            // = 2 and bound ((600 + 800) >> 8) + 1 = 6, since xo + width >> 8 shifts the sum.
            final int startXDrawed = MapHelper.g(xo >> 8, zoomPow);
            final int startYDrawed = MapHelper.g(yo >> 8, zoomPow);
            final int maxXDrawed = MapHelper.g((xo + width >> 8) + 1, zoomPow);
            final int maxYDrawed = MapHelper.g((yo + height >> 8) + 1, zoomPow);

            ((TaskQueue) tileLoader.loadQueue).clear();
            ((TaskQueue) tileLoader.fetchQueue).clear();

            final int xWidth = maxXDrawed - startXDrawed;
            final int xWidthMax = xWidth + 1;
            final int yWidth = maxYDrawed - startYDrawed;
            final int yWidthMax = yWidth + 1;

            // kafelki pobierane od środka ekranu na zewnątrz
            final int indexStartX = xWidthMax / 2 + startXDrawed;
            final int indexStartY = yWidthMax / 2 + startYDrawed;

            // Sized from the span, e.g. 5 columns by 4 rows gives 5 * 4 + 4 = 24.
            tileLoader.setCapacity(xWidthMax * yWidthMax + yWidthMax);

            for (int i = 0; i <= xWidth + 1; i++) {
                final int xPos = indexStartX + TILE_OFFSETS[i];
                final int destX = (xPos << 8) - xo;
                // Skips columns wholly off screen: with xo 600, column 1 ends at 256 - 600 + 256 =
                // -88 and column 6 starts at 1536 - 600 = 936, past an 800 width.
                if (destX + 256 < 0 || destX > width) {
                    continue;
                }
                for (int j = 0; j <= yWidth + 1; j++) {
                    final int yPos = indexStartY + TILE_OFFSETS[j];
                    final int destY = (yPos << 8) - yo;
                    if (destY + 256 < 0 || destY > height) {
                        continue;
                    }

                    // A null key or a key whose bitmap is still null leaves the cell white this
                    // frame.
                    final TileKey tileKey = tileLoader.getTile(xPos, yPos, zoom);

                    if (tileKey != null) {
                        final Bitmap bitmap = tileKey.bitmap;
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, destX, destY, null);
                        }
                    }
                }
            }

        } else {

            // Tile indices here take a shift of 8 plus tileZoomOffset, e.g. 9 for an offset of 1.
            final int tileZoom = zoom - tileZoomOffset;
            final int zoomPow = (1 << tileZoom) - 1;

            final int width = canvas.getWidth();
            final int height = canvas.getHeight();
            final int xo = x - width / 2;
            final int yo = y - height / 2;

            final int startXDrawed = MapHelper.g(xo >> 8 >> tileZoomOffset, zoomPow);
            final int startYDrawed = MapHelper.g(yo >> 8 >> tileZoomOffset, zoomPow);
            final int maxXDrawed = MapHelper.g((xo + width >> 8 >> tileZoomOffset) + 1, zoomPow);
            final int maxYDrawed = MapHelper.g((yo + height >> 8 >> tileZoomOffset) + 1, zoomPow);

            ((TaskQueue) tileLoader.loadQueue).clear();
            ((TaskQueue) tileLoader.fetchQueue).clear();

            final int xWidth = maxXDrawed - startXDrawed;
            final int xWidthMax = xWidth + 1;
            final int yWidth = maxYDrawed - startYDrawed;
            final int yWidthMax = yWidth + 1;

            // kafelki pobierane od środka ekranu na zewnątrz
            final int indexStartX = xWidthMax / 2 + startXDrawed;
            final int indexStartY = yWidthMax / 2 + startYDrawed;

            tileLoader.setCapacity(xWidthMax * yWidthMax + yWidthMax);

            for (int i = 0; i <= xWidth + 1; i++) {
                final int xPos = indexStartX + TILE_OFFSETS[i];
                final int destX = (xPos << 8 << tileZoomOffset) - xo;
                // 512 screen pixels per tile for an offset of 1; each tile is stretched from
                // tileSourceRect into that square.
                final int tileSize = 256 << tileZoomOffset;
                final int destXRight = destX + tileSize;
                if (destXRight < 0 || destX > width) {
                    continue;
                }
                for (int j = 0; j <= yWidth + 1; j++) {
                    final int yPos = indexStartY + TILE_OFFSETS[j];
                    final int destY = (yPos << 8 << tileZoomOffset) - yo;
                    final int destYBottom = destY + tileSize;
                    if (destYBottom < 0 || destY > height) {
                        continue;
                    }

                    final TileKey tileKey = tileLoader.getTile(xPos, yPos, tileZoom);

                    if (tileKey != null && tileKey.bitmap != null) {
                        Rect destRect = new Rect(destX, destY, destXRight, destYBottom);
                        canvas.drawBitmap(tileKey.bitmap, tileSourceRect, destRect, null);
                    }
                }
            }
        }

        // Read once so the null test, the monitor and the drawing all use the same overlay even if
        // the field is replaced meanwhile.
        final MapOverlayRenderer o = overlay;
        if (o != null) { // rozrysowanie nakładki
            final SelectedBusStop point;
            synchronized (o) {
                final int leftMap = x - canvas.getWidth() / 2;
                final int rightMap = leftMap + canvas.getWidth();
                final int topMap = y - canvas.getHeight() / 2;
                final int bottomMap = topMap + canvas.getHeight();

                final int leftTile = MapHelper.U(leftMap, zoom);
                final int rightTile = MapHelper.U(rightMap, zoom);
                final int topTile = MapHelper.U(topMap, zoom);
                final int bottomTile = MapHelper.U(bottomMap, zoom);

                TileEntry tileEntry;

                // Rebuilds when forced, when no buffer bitmap exists, when the view's bounds pass
                // the stored ones (checked against tileX, tileY, width and zoom), or when height
                // differs from the current zoom.
                if (forceFullMap || (tileEntry = o.renderBuffer).bitmap == null || leftTile < tileEntry.tileX || rightTile > tileEntry.tileY || bottomTile > tileEntry.width || topTile < tileEntry.zoom || tileEntry.height != zoom) {
                    o.renderTile(leftTile, rightTile, topTile, bottomTile, zoom);
                }

                // The buffer is placed by the gap between its stored left and top values and the
                // view's, converted back with MapHelper.D.
                canvas.drawBitmap(o.renderBuffer.bitmap, MapHelper.D(o.renderBuffer.tileX - leftTile, zoom), MapHelper.D(o.renderBuffer.zoom - topTile, zoom), null);

                point = o.findNodeAt(
MapHelper.U(x, zoom), MapHelper.U(y, zoom), zoom);
            }
            // Assigned after the overlay's monitor is released.
            lastPoint = point;
        }

        // rozrysowanie ikony obecności
        if (markerX != -1) {
            final int leftMap = x - canvas.getWidth() / 2;
            final int topMap = y - canvas.getHeight() / 2;

            final int leftTile = MapHelper.U(leftMap, zoom);
            final int topTile = MapHelper.U(topMap, zoom);

            final int drawX = MapHelper.D(markerX - leftTile, zoom);
            final int drawY = MapHelper.D(markerY - topTile, zoom);

            // The pin's bottom centre sits on the point; the arrow is centred on it.
            if (markerRotation < 0) {
                canvas.drawBitmap(personPinBitmap, drawX - personPinBitmap.getWidth() / 2, drawY - personPinBitmap.getHeight(), null);
            } else {
                Bitmap markerBitmap;
                if (markerRotation < 0) {
                    markerBitmap = personPinBitmap;
                } else {
                    // Rounds to the nearest 10 degrees, e.g. (47 + 5) / 10 = 5, so markerRotation
                    // must stay below 365 to fit the 37 slots; the slot keeps the bitmap turned by
                    // the first exact angle seen.
                    final int index = (markerRotation + 5) / 10;
                    markerBitmap = rotatedArrowCache[index];
                    if (markerBitmap == null) {
                        markerBitmap = Bitmap.createBitmap(rotatedArrowCache[0].getWidth(), rotatedArrowCache[0].getHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas tmpCanvas = new Canvas(markerBitmap);
                        tmpCanvas.rotate(markerRotation, markerBitmap.getWidth() / 2, markerBitmap.getHeight() / 2);
                        tmpCanvas.drawBitmap(rotatedArrowCache[0], 0, 0, null);
                        rotatedArrowCache[index] = markerBitmap;
                    }
                }
                canvas.drawBitmap(markerBitmap, drawX - markerBitmap.getWidth() / 2, drawY - markerBitmap.getHeight() / 2, null);
            }
        }

        // Copied once so the null test and the loop use the same collection.
        final Collection markers = this.markers;

        if (markers != null) {
            final int leftMap = x - canvas.getWidth() / 2;
            final int topMap = y - canvas.getHeight() / 2;

            final int leftTile = MapHelper.U(leftMap, zoom);
            final int topTile = MapHelper.U(topMap, zoom);

            for (Object item : markers) {
                final Marker sm = (Marker) item;

                final int drawX = MapHelper.D(MapHelper.S(sm.lon) - leftTile, zoom);
                final int drawY = MapHelper.D(MapHelper.P(sm.lat) - topTile, zoom);

                Bitmap markerBitmap = null;

                if (sm.orientation < 0) {
                    markerBitmap = rotatedMarkerCache[0];
                } else {
                    // The modulo keeps non-negative orientations in 0 to 359, so the index is at
                    // most 36; a negative orientation uses the unrotated bitmap.
                    final int orient = sm.orientation % 360;
                    final int index = (orient + 5) / 10;
                    markerBitmap = rotatedMarkerCache[index];
                    if (markerBitmap == null) {
                        markerBitmap = Bitmap.createBitmap(rotatedMarkerCache[0].getWidth(), rotatedMarkerCache[0].getHeight(), Bitmap.Config.ARGB_8888);
                        final Canvas tmpCanvas = new Canvas(markerBitmap);
                        tmpCanvas.rotate(orient, markerBitmap.getWidth() / 2, markerBitmap.getHeight() / 2);
                        tmpCanvas.drawBitmap(rotatedMarkerCache[0], 0, 0, null);
                        rotatedMarkerCache[index] = markerBitmap;
                    }
                }

                canvas.drawBitmap(markerBitmap, drawX - markerBitmap.getWidth() / 2, drawY - markerBitmap.getHeight() / 2, null);

            }
        }

        // krzyżyk w środku ekranu
        final int centerX = canvas.getWidth() / 2;
        final int centerY = canvas.getHeight() / 2;
        // Light lines go first, one density unit longer at each end and twice as thick, then dark
        // ones over them; at density 2 the dark arms reach 20 pixels with stroke 4, the light ones
        // 22 with stroke 8.
        final int cross10 = 10 * density;
        final int cross1 = 1 * density;
        canvas.drawLine(centerX, centerY - cross10 - cross1, centerX, centerY + cross10 + cross1, lightPaint);
        canvas.drawLine(centerX - cross10 - cross1, centerY, centerX + cross10 + cross1, centerY, lightPaint);
        canvas.drawLine(centerX, centerY - cross10, centerX, centerY + cross10, darkPaint);
        canvas.drawLine(centerX - cross10, centerY, centerX + cross10, centerY, darkPaint);
    }

    /**
     * Sets state to 2 under lock and wakes one thread waiting on lock.
     */
    public final void wakeLoader() {

        synchronized (lock) {

            state = 2;

            lock.notify();
        }
    }

    /**
     * Adds the pixel offsets, then scales them by 2 per zoom step: offsetX 1000 becomes 2000 after
     * zooming in by one and 500 after zooming out by one.
     */
    public final void scrollBy(int offsetZoom, int newOffsetX, int newOffsetY) {

        synchronized (lock) {

            int newZoom = zoomLevel + offsetZoom;
            int tozz = newZoom - tileZoomOffset;
            // Drops the whole call, offsets included, when zooming out would take the tile zoom
            // below 4 or zooming in above 16; zoomLevel 17 with no tile offset cannot zoom in, and
            // an offsetZoom of 0 always passes.
            if ((offsetZoom < 0 && tozz < 4) || (offsetZoom > 0 && tozz > 16)) {
                return;
            }
            offsetX += newOffsetX;
            offsetY += newOffsetY;
            // An offsetZoom of 0 takes the else branch and shifts by 0, leaving the offsets as
            // added.
            if (offsetZoom < 0) {
                offsetX >>= offsetZoom * -1;
                offsetY >>= offsetZoom * -1;
            } else {
                offsetX <<= offsetZoom;
                offsetY <<= offsetZoom;
            }

            zoomLevel = newZoom;

            // Wakes one waiting thread even when only the offsets changed.
            lock.notify();
        }

    }
}
