/*
 * Draws a transit overlay into one reusable off-screen bitmap and answers taps against what was
 * drawn. renderTile computes a map-unit window around the given position and clears the buffer. At
 * close zoom it then draws the markers array and the stops; after that come the current route's
 * lines and stop dots, the start and end pins or name tooltips, and the segment labels. Each drawn
 * marker, stop and route stop is recorded in lists inside renderBuffer, and findNodeAt searches
 * those lists, so a hit test reflects only the most recent renderTile call. buildRoutePath and a
 * matching loop inside renderTile turn node pairs into thinned polylines, and drawTooltip renders
 * text to cached bitmaps.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;

import app.data.BikeStation;
import ads.AdsSettings;
import model.BusStopItem;
import app.transit.TransitHelper;
import app.util.AppLog;
import app.util.IntList;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.MapOsmActivity;

public final class MapOverlayRenderer {
    /**
     * Drawn with the dim dot at zoom above 14 when inside the window; each drawn one is added to
     * renderBuffer.waiters for hit testing.
     */
    public final BikeStation[] markers;
    public final MapOsmActivity activity;
    public final AdsSettings dataSource;

    /**
     * Cast from dataSource.lineIds; positions are read from its arrays through the index graph.f
     * gives, and an index of 0 or a graph.a value of 0 makes the code skip that node.
     */
    public final StopCoordinates graph;
    public final TransitHelper routeFinder;
    /**
     * Tooltip bitmaps keyed by text alone, so a text drawn again reuses its first bitmap whatever
     * size is asked for later; this class only adds entries.
     */
    public final HashMap tooltipCache;
    /**
     * Route dot bitmaps keyed by boxed segment color, built once per color with
     * GoogleMapOverlay.createDotBitmap.
     */
    public final Hashtable markerCache;

    /**
     * When true, renderTile draws only stops whose index has a non-null entry within
     * dataSource.busStops.
     */
    public final boolean filterEnabled;
    /**
     * Read once per renderTile call; when true, segment name tooltips are drawn.
     */
    public boolean showLabels;
    /**
     * When null, renderTile draws only markers and stops.
     */
    public Itinerary route;

    public final Bitmap startIcon;
    public final Bitmap endIcon;
    public final Bitmap pointIcon;
    public final Bitmap pointIconDim;

    /**
     * Half the size of pointIcon, used to centre both dot icons and, through MapHelper.U, as the
     * hit tolerance.
     */
    public final int iconHalfWidth;
    public final int iconHalfHeight;

    public final Paint routePaint = new Paint();
    public final Paint altRoutePaint;
    public final Paint outlinePaint;
    public final Paint tooltipPaint;

    /**
     * Filled by renderTile and read by findNodeAt; its three lists start empty with room for 100
     * entries.
     */
    public final TileEntry renderBuffer;

    public MapOverlayRenderer(MapOsmActivity activity, AdsSettings dataSource, TransitHelper routeFinder, BikeStation[] markers, boolean filterEnabled) {
        TileEntry b = new TileEntry();
        b.startPoint = new IntList(100);
        b.endPoint = new IntList(100);
        b.waiters = new ArrayList(100);
        this.renderBuffer = b;

        this.markerCache = new Hashtable();
        this.tooltipCache = new HashMap();
        this.activity = activity;
        this.filterEnabled = filterEnabled;
        this.dataSource = dataSource;
        this.graph = (StopCoordinates) dataSource.lineIds;
        this.routeFinder = routeFinder;
        this.markers = markers;

        startIcon = UiUtils.drawableToBitmap(activity, R.drawable.ic_from);

        endIcon = UiUtils.drawableToBitmap(activity, R.drawable.ic_to);

        pointIcon = GoogleMapOverlay.createDotBitmap(activity.getResources().getColor(R.color.cyan_700), Color.WHITE, true, activity);
        pointIconDim = GoogleMapOverlay.createDotBitmap(activity.getResources().getColor(R.color.blue_grey_200), Color.WHITE, true, activity);

        iconHalfWidth = pointIcon.getWidth() / 2;
        iconHalfHeight = pointIcon.getHeight() / 2;

        routePaint.setColor(Color.RED);
        routePaint.setDither(true);
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setStrokeWidth(UiUtils.dpToPx(3, activity.getResources()));
        routePaint.setStrokeJoin(Paint.Join.ROUND);
        routePaint.setStrokeCap(Paint.Cap.ROUND);
        // CornerPathEffect(10) rounds path corners with a 10-pixel radius.
        routePaint.setPathEffect(new CornerPathEffect(10));
        routePaint.setAntiAlias(true);

        altRoutePaint = new Paint();
        altRoutePaint.setColor(Color.RED);
        altRoutePaint.setDither(true);
        altRoutePaint.setStyle(Paint.Style.STROKE);
        altRoutePaint.setStrokeWidth(UiUtils.dpToPx(2, activity.getResources()));
        altRoutePaint.setStrokeJoin(Paint.Join.ROUND);
        altRoutePaint.setStrokeCap(Paint.Cap.ROUND);
        altRoutePaint.setPathEffect(new CornerPathEffect(10));
        altRoutePaint.setAntiAlias(true);

        // The 7 dp white outline is drawn under the 3 dp route line, leaving a white edge of (7 -
        // 3) / 2 = 2 dp on each side.
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setDither(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(UiUtils.dpToPx(7, activity.getResources()));
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setPathEffect(new CornerPathEffect(10));
        outlinePaint.setAntiAlias(true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(UiUtils.dpToPx(3, activity.getResources()));
        paint.setAntiAlias(true);
        paint.setAlpha(100);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 8}, 0));

        tooltipPaint = new Paint();
        // Alpha 200 of 255 draws tooltips slightly see-through.
        tooltipPaint.setAlpha(200);
    }

    /**
     * Returns a path in canvas pixels from startNode to endNode, with the offsets subtracted
     * before MapHelper.D, or null when either node has no position. If
     * routeFinder.lookupIndexRanges gives no point list for the pair, one straight segment joins
     * the two nodes; otherwise the list is read as flat x,y pairs.
     */
    public final Path buildRoutePath(byte type, int startNode, int endNode, int xOffset, int yOffset, int zoomLevel) {
        int startIdx = ((int[]) graph.f)[startNode];
        int endIdx = ((int[]) graph.f)[endNode];
        if (startIdx == 0 || endIdx == 0 || ((int[]) graph.a)[startIdx] == 0 || ((int[]) graph.a)[endIdx] == 0)
            return null;

        Path path = new Path();
        int[] points = routeFinder.lookupIndexRanges(type, startIdx, endIdx);
        // Integer.MAX_VALUE marks that no point has been kept yet, so the first pair only sets the
        // start.
        int prevX = Integer.MAX_VALUE;
        int prevY = Integer.MAX_VALUE;
        if (points == null) {
            int x1 = MapHelper.D(((int[]) graph.a)[startIdx] - xOffset, zoomLevel);
            int y1 = MapHelper.D(((int[]) graph.b)[startIdx] - yOffset, zoomLevel);
            int x2 = MapHelper.D(((int[]) graph.a)[endIdx] - xOffset, zoomLevel);
            int y2 = MapHelper.D(((int[]) graph.b)[endIdx] - yOffset, zoomLevel);
            path.moveTo(x1, y1);
            path.lineTo(x2, y2);
            return path;
        }

        for (int index = 0; index < points.length; index += 2) {
            int currentX = MapHelper.D(points[index] - xOffset, zoomLevel);
            int currentY = MapHelper.D(points[index + 1] - yOffset, zoomLevel);
            if (prevX != Integer.MAX_VALUE) {
                // points within 10px of the previous one are skipped, except the last
                if (index != points.length - 2 && Math.abs(currentX - prevX) <= 10 && Math.abs(currentY - prevY) <= 10) {
                    continue;
                }
                // Each kept step is its own moveTo/lineTo subpath from the last kept point;
                // skipped points leave prev unchanged, so with prev (100,100) a point at (105,108)
                // is dropped but a later (112,104) is drawn from (100,100).
                path.moveTo(prevX, prevY);
                path.lineTo(currentX, currentY);
            }
            prevX = currentX;
            prevY = currentY;
        }

        return path;
    }

    /**
     * Draws text as a tooltip whose bottom-left corner sits at (x, y), building the bitmap once
     * per text through an off-screen TextView with the map_tooltip background.
     */
    public final void drawTooltip(Canvas canvas, String text, int textSize, int x, int y) {
        Bitmap bitmap = (Bitmap) tooltipCache.get(text);
        if (bitmap == null) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setBackgroundResource(R.drawable.map_tooltip);
            view.setDrawingCacheEnabled(true);
            // 1000 carries no MeasureSpec mode bits, so it is UNSPECIFIED and the view takes its
            // natural size; layout must follow before the drawing cache can be read.
            view.measure(1000, 1000);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            // The drawing cache is copied into a separate bitmap first, because disabling the
            // cache on the next line releases it.
            new Canvas(bitmap).drawBitmap(view.getDrawingCache(), 0.0F, 0.0F, routePaint);
            view.setDrawingCacheEnabled(false);
            tooltipCache.put(text, bitmap);
        }

        canvas.drawBitmap(bitmap, (float) x, (float) (y - bitmap.getHeight()), tooltipPaint);
    }

    /**
     * Hit test against the last rendered tile, in the same map units as the graph arrays. The
     * tolerance is the dot icon's half width passed through MapHelper.U at this zoom. Route stops are
     * checked before plain stops, and both before markers. Returns null when nothing lies inside
     * the square.
     */
    public final SelectedBusStop findNodeAt(int targetX, int targetY, int zoomLevel) {
        int tolerance = MapHelper.U(iconHalfWidth, zoomLevel);
        IntList starts = renderBuffer.startPoint;
        ArrayList waiters = renderBuffer.waiters;
        IntList ends = renderBuffer.endPoint;

        // Matches use a square, not a circle, and the first hit in list order wins rather than the
        // nearest.
        int i = 0;
        int size = starts.size;
        while (i < size) {
            int nodeId = renderBuffer.startPoint.data[i];
            int x = ((int[]) graph.a)[nodeId];
            int y = ((int[]) graph.b)[nodeId];
            if (targetX - tolerance <= x && x <= targetX + tolerance && targetY - tolerance <= y && y <= targetY + tolerance) {
                return new SelectedBusStop(nodeId, (BikeStation) null);
            }
            i++;
        }

        int j = 0;
        int endSize = ends.size;
        while (j < endSize) {
            int nodeId = ends.data[j];
            int x = ((int[]) graph.a)[nodeId];
            int y = ((int[]) graph.b)[nodeId];
            if (targetX - tolerance <= x && x <= targetX + tolerance && targetY - tolerance <= y && y <= targetY + tolerance) {
                return new SelectedBusStop(nodeId, (BikeStation) null);
            }
            j++;
        }

        int k = 0;
        int waitersSize = waiters.size();
        while (k < waitersSize) {
            BikeStation marker = (BikeStation) waiters.get(k);
            int x = marker.mapX;
            if (targetX - tolerance <= x && x <= targetX + tolerance) {
                int y = marker.mapY;
                if (targetY - tolerance <= y && y <= targetY + tolerance) {
                    // Marker hits carry index 0 and the marker, while stop hits carry the node
                    // index and a null marker.
                    return new SelectedBusStop(0, marker);
                }
            }
            k++;
        }
        return null;
    }

    /**
     * Redraws renderBuffer for the window around the given position and records every drawn item
     * for findNodeAt. Going by the arithmetic, the first two arguments set the horizontal bounds
     * and the next two the vertical ones.
     */
    public final void renderTile(int xOffset, int yOffset, int centerX, int centerY, int zoomLevel) {
        Calendar.getInstance().getTimeInMillis();
        int tileSizePx = MapHelper.U(256, zoomLevel);
        // Bounds snap down to a multiple of tileSizePx, then extend two tiles before and three
        // after; with tileSizePx 1000, xOffset 2500 and yOffset 2500 give minX 0 and maxX 5000.
        int minX = xOffset / tileSizePx * tileSizePx - tileSizePx * 2;
        int maxX = yOffset / tileSizePx * tileSizePx + tileSizePx * 3;
        int minY = centerX / tileSizePx * tileSizePx - tileSizePx * 2;
        int maxY = centerY / tileSizePx * tileSizePx + tileSizePx * 3;

        // renderBuffer keeps minX, maxX, minY, maxY and the zoom in tileX, tileY, zoom, width and
        // height, in that order.
        renderBuffer.tileX = minX;
        renderBuffer.tileY = maxX;
        renderBuffer.zoom = minY;
        renderBuffer.width = maxY;
        renderBuffer.height = zoomLevel;

        Bitmap bitmap = renderBuffer.bitmap;
        // The ARGB_4444 bitmap is created once, sized from the first call's window, and later
        // calls only clear it to transparent; an allocation failure is logged with the requested
        // size and rethrown.
        if (bitmap == null) {
            try {
                renderBuffer.bitmap = Bitmap.createBitmap(MapHelper.D(maxX - minX, zoomLevel), MapHelper.D(maxY - minY, zoomLevel), Bitmap.Config.ARGB_4444);
            } catch (RuntimeException e) {
                AppLog.getInstance().reportError("Nie udalo sie zaalokowac: " + MapHelper.D(maxX - minX, zoomLevel) + "x" + MapHelper.D(maxY - minY, zoomLevel));
                throw e;
            }
            AppLog.getInstance().getClass();
        } else bitmap.eraseColor(0);

        // Emptying the hit-test lists before drawing keeps findNodeAt in step with this frame.
        renderBuffer.endPoint.size = 0;
        renderBuffer.startPoint.size = 0;
        ArrayList waiters = renderBuffer.waiters;
        waiters.clear();

        Canvas canvas = new Canvas(renderBuffer.bitmap);
        StopCoordinates graph = this.graph;
        // stops and stations are drawn only at close zoom
        if (zoomLevel > 14) {
            for (int m = 0; m < markers.length; m++) {
                BikeStation marker = markers[m];
                int mkMapX = marker.mapX;
                int mkMapY = marker.mapY;
                // Marker bounds are inclusive, while the stop bounds below are strict.
                if (mkMapY >= minY && mkMapY <= maxY && mkMapX >= minX && mkMapX <= maxX) {
                    canvas.drawBitmap(pointIconDim, (float) (MapHelper.D(mkMapX - minX, zoomLevel) - iconHalfWidth), (float) (MapHelper.D(mkMapY - minY, zoomLevel) - iconHalfHeight), null);
                    waiters.add(marker);
                }
            }

            // The scan starts where graph.c(minY) points, is skipped entirely when that is
            // Integer.MIN_VALUE, and stops at the first graph.c entry above maxY, so it needs
            // those entries in ascending order.
            int i = graph.c(minY);
            if (i != Integer.MIN_VALUE) {
                while (i < ((int[]) graph.c).length && ((int[]) graph.c)[i] <= maxY) {
                    int nodeIndex = ((int[]) graph.d)[i];
                    int mapX = ((int[]) graph.a)[nodeIndex];
                    int mapY = ((int[]) graph.b)[nodeIndex];
                    if (!this.filterEnabled || (nodeIndex < ((BusStopItem[][]) this.dataSource.busStops).length && ((BusStopItem[][]) this.dataSource.busStops)[nodeIndex] != null)) {
                        // Below zoom 16 a stop is drawn only when nodeIndex equals graph.i of its
                        // graph.g entry; with the zoom above 14, that check applies at zoom 15
                        // alone.
                        if (mapY > minY && mapY < maxY && mapX > minX && mapX < maxX && (zoomLevel >= 16 || nodeIndex == graph.i(((int[]) graph.g)[nodeIndex]))) {
                            canvas.drawBitmap(pointIcon, (float) (MapHelper.D(mapX - minX, zoomLevel) - iconHalfWidth), (float) (MapHelper.D(mapY - minY, zoomLevel) - iconHalfHeight), null);
                            renderBuffer.endPoint.add(nodeIndex);
                        }
                    }
                    i++;
                }
            }
        }

        Itinerary node = this.route;
        if (node != null) {
            boolean labels = this.showLabels;
            // Route lines, stop dots and labels are drawn only above zoom 6.
            if (node.segments != null && zoomLevel > 6) {
                for (int i = 0; i < node.segments.length; ++i) {
                    MapObject seg = node.segments[i];
                    // seg.index is used as the segment's color for its line and its dots.
                    routePaint.setColor(seg.index);
                    // For a segment with a single node list, seg.minX and seg.minY, when set, are
                    // extra nodes joined to the list's first and last node with the thinner
                    // altRoutePaint.
                    if (seg.grid.length == 1) {
                        altRoutePaint.setColor(seg.index);
                        Integer pathIdx = seg.minX;
                        if (pathIdx != null) {
                            Path path = this.buildRoutePath(seg.flags, pathIdx, seg.grid[0][0], minX, minY, zoomLevel);
                            if (path != null) {
                                canvas.drawPath(path, altRoutePaint);
                            }
                        }

                        Integer lastIdx = seg.minY;
                        if (lastIdx != null) {
                            int[] firstList = seg.grid[0];
                            Path path = this.buildRoutePath(seg.flags, firstList[firstList.length - 1], lastIdx, minX, minY, zoomLevel);
                            if (path != null) {
                                canvas.drawPath(path, altRoutePaint);
                            }
                        }
                    }

                    Path path = new Path();
                    for (int[] nodeList : seg.grid) {
                        // Position state restarts for each node list, so separate lists are not
                        // joined; prevNode 0 means no earlier node with a position in this list.
                        int prevX = Integer.MAX_VALUE;
                        int prevY = Integer.MAX_VALUE;
                        int prevNode = 0;
                        for (int idx : nodeList) {
                            int current = ((int[]) graph.f)[idx];
                            if (current != 0 && ((int[]) graph.a)[current] != 0) {
                                if (prevNode != 0) {
                                    int[] res = this.routeFinder.lookupIndexRanges(seg.flags, prevNode, current);
                                    // Without a point list the pair is joined straight, and
                                    // prevX/prevY move to its end so a following point list
                                    // continues from there.
                                    if (res == null) {
                                        int fromX = MapHelper.D(((int[]) graph.a)[prevNode] - minX, zoomLevel);
                                        int fromY = MapHelper.D(((int[]) graph.b)[prevNode] - minY, zoomLevel);
                                        prevX = MapHelper.D(((int[]) graph.a)[current] - minX, zoomLevel);
                                        prevY = MapHelper.D(((int[]) graph.b)[current] - minY, zoomLevel);
                                        path.moveTo((float) fromX, (float) fromY);
                                        path.lineTo((float) prevX, (float) prevY);
                                    } else {
                                        for (int j = 0; j < res.length; j += 2) {
                                            int x = MapHelper.D(res[j] - minX, zoomLevel);
                                            int y = MapHelper.D(res[j + 1] - minY, zoomLevel);
                                            // Same 10-pixel thinning as buildRoutePath, except the
                                            // kept point carries across node pairs within one
                                            // list.
                                            if (prevX != Integer.MAX_VALUE) {
                                                if (j != res.length - 2 && Math.abs(x - prevX) <= 10 && Math.abs(y - prevY) <= 10) {
                                                    continue;
                                                }

                                                path.moveTo((float) prevX, (float) prevY);
                                                path.lineTo((float) x, (float) y);
                                            }

                                            prevX = x;
                                            prevY = y;
                                        }
                                    }
                                }

                                // Only nodes with a position update prevNode, so a node without
                                // one is bridged over.
                                prevNode = current;
                            }
                        }
                    }

                    // The white outline goes down before the colored line so it shows as a border.
                    canvas.drawPath(path, outlinePaint);
                    canvas.drawPath(path, routePaint);
                }

                // Stop dots are drawn in a second pass, after every segment's line, so no later
                // line covers them.
                for (int i = 0; i < node.segments.length; ++i) {
                    MapObject segment = node.segments[i];
                    routePaint.setColor(segment.index);
                    int color = segment.index;
                    Bitmap icon = (Bitmap) this.markerCache.get(Integer.valueOf(color));
                    if (icon == null) {
                        icon = GoogleMapOverlay.createDotBitmap(color, Color.WHITE, true, activity);
                        markerCache.put(color, icon);
                    }

                    for (int[] nodeList : segment.grid) {
                        for (int n = 0; n < nodeList.length; ++n) {
                            // intermediate stops only above zoom 12
                            if (zoomLevel > 12 || n == 0 || n == nodeList.length - 1) {
                                int node1 = nodeList[n];
                                int node1Idx = ((int[]) graph.f)[node1];
                                if (node1Idx != 0) {
                                    int mapX = ((int[]) graph.a)[node1Idx];
                                    if (mapX != 0) {
                                        int x = MapHelper.D(mapX - minX, zoomLevel);
                                        int y = MapHelper.D(((int[]) graph.b)[node1Idx] - minY, zoomLevel);
                                        canvas.drawBitmap(icon, (float) (x - icon.getWidth() / 2), (float) (y - icon.getHeight() / 2), null);
                                        // Each drawn route stop is recorded for findNodeAt, which
                                        // checks these before plain stops.
                                        renderBuffer.startPoint.add(node1Idx);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // An unnamed start or end point gets a pin icon whose bottom centre sits on the point;
            // a named one gets a size-14 tooltip whose bottom-left corner sits there.
            SerializedMapPoint startPoint = node.startPoint;
            if (startPoint != null) {
                int x = MapHelper.D(startPoint.mapX - minX, zoomLevel);
                int y = MapHelper.D(node.startPoint.mapY - minY, zoomLevel);
                String name = node.startPoint.name;
                if (name == null) {
                    Bitmap icon = this.startIcon;
                    canvas.drawBitmap(icon, (float) (x - icon.getWidth() / 2), (float) (y - icon.getHeight()), null);
                } else {
                    this.drawTooltip(canvas, name, 14, x, y);
                }
            }

            SerializedMapPoint endPoint = node.endPoint;
            if (endPoint != null) {
                int x = MapHelper.D(endPoint.mapX - minX, zoomLevel);
                int y = MapHelper.D(node.endPoint.mapY - minY, zoomLevel);
                String name = node.endPoint.name;
                if (name == null) {
                    Bitmap icon = this.endIcon;
                    canvas.drawBitmap(icon, (float) (x - icon.getWidth() / 2), (float) (y - icon.getHeight()), null);
                } else {
                    this.drawTooltip(canvas, name, 14, x, y);
                }
            }

            // Segment labels are drawn last so they sit above pins and dots, each a size-18
            // tooltip at the segment's first node.
            if (node.segments != null && zoomLevel > 6 && labels) {
                for (int i = 0; i < node.segments.length; ++i) {
                    MapObject segment = node.segments[i];
                    if (segment.grid.length != 0 && segment.grid[0].length != 0 && segment.name != null) {
                        int firstNode = segment.grid[0][0];
                        int firstIdx = ((int[]) graph.f)[firstNode];
                        if (firstIdx != 0) {
                            int mapX = ((int[]) graph.a)[firstIdx];
                            if (mapX != 0) {
                                int x = MapHelper.D(mapX - minX, zoomLevel);
                                int y = MapHelper.D(((int[]) graph.b)[firstIdx] - minY, zoomLevel);
                                drawTooltip(canvas, segment.name, 18, x, y);
                            }
                        }
                    }
                }
            }

        }
        AppLog log = AppLog.getInstance();
        Calendar.getInstance().getTimeInMillis();
        log.getClass();
    }
}
