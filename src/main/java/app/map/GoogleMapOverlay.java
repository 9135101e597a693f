/*
 * Draws transit data on a Google Map: routes as cased polylines with a dot marker per vertex, stop
 * and bike station markers that appear only above zoom 14, live vehicle markers and the user's
 * location pin. setLayerVisible turns an Itinerary into polylines and markers and stores the
 * vertex ids it drew in routeCache. refreshVisibleStops then skips those vertices, and
 * findRouteVertexAt hit-tests against them. onCameraChanged drives the zoom-dependent stop and
 * bike layers, diffing the new visible vertex set against the previous one so markers are only
 * added or removed where the set changes. Positions arrive as integer map values from roadGraph
 * arrays or item fields and are turned into LatLng through MapHelper; taps are converted back the
 * same way for hit tests.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.data.BikeStation;
import app.messaging.BillingSetupListener;
import model.BusStopItem;
import vehicles.VehiclePosition;
import ads.AdsSettings;
import text.StringUtils;
import app.transit.TransitHelper;
import app.util.AppUtils;
import app.util.IntList;
import app.util.UiUtils;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

public final class GoogleMapOverlay implements MapController {
   public final int routeBorderWidth;
   public final Context context;
   /**
    * Theme surface colour, used both for the wide casing under route lines and as the ring colour
    * of dot icons.
    */
   public final int surfaceColor;
   public final BitmapDescriptor bikeIcon;
   /**
    * Bike station markers currently on the map. Empty means none are shown, and updateStopMarkers
    * uses that as its create-once flag.
    */
   public final ArrayList stopMarkers;
   public final AdsSettings roadTiles;
   public final BitmapDescriptor userPinIcon;
   public final int routeWideWidth;
   public final int routeThinWidth;
   /**
    * Dot icons keyed by boxed colour int, so each route colour's bitmap is drawn only once.
    */
   public final Hashtable iconCache;
   public final BitmapDescriptor stopIcon;
   public final BitmapDescriptor vehicleIcon;
   public final StopCoordinates roadGraph;
   /**
    * Vertex ids whose stop markers were shown after the last refreshVisibleStops; the next call
    * diffs its new set against this one.
    */
   public IntList visibleStopIndices;
   public final GoogleMap googleMap;
   /**
    * Read once at construction. Dot icons get their gray ring only when this is false, and cached
    * icons keep whatever ring they were built with.
    */
   public final boolean nightMode;
   public final BitmapDescriptor navigationIcon;
   public final TransitHelper routeResolver;
   /**
    * One slot per vertex id, sized to the length of roadGraph.a, holding that vertex's stop marker
    * or null.
    */
   public final Marker[] stopMarkerSlots;
   /**
    * BikeStation items read by updateStopMarkers and by the second pass of findMarkerAt.
    */
   public List stops;
   public Marker userLocationMarker;
   /**
    * Sorted vertex ids drawn by the last setLayerVisible that had segments. It stays null until
    * such a call has happened.
    */
   public BillingSetupListener routeCache;
   /**
    * Vehicle markers keyed by vehicle id, replaced wholesale on each setVehiclePositions.
    */
   public Hashtable vehicleMarkersById;

   public GoogleMapOverlay(GoogleMap googleMapHolder, StopCoordinates routeGraph, AdsSettings roadTiles,
         TransitHelper routeResolver, MapGoogleActivity activity) {
      this.stops = new ArrayList();
      this.visibleStopIndices = new IntList();
      this.roadGraph = routeGraph;
      this.roadTiles = roadTiles;
      this.routeResolver = routeResolver;
      this.context = activity;
      this.surfaceColor = activity.getResources().getColor(R.color.color_surface);
      this.nightMode = UiUtils.isDarkTheme(activity);
      this.stopMarkers = new ArrayList();
      this.vehicleMarkersById = new Hashtable();
      this.iconCache = new Hashtable();
      this.googleMap = googleMapHolder;
      this.stopMarkerSlots = new Marker[((int[]) routeGraph.a).length];
      // A 7dp casing under a 3dp coloured line leaves (7 - 3) / 2 = 2dp of surface colour on each
      // side; the 1dp width is for connector lines.
      this.routeBorderWidth = UiUtils.dpToPx((float) 3.0, activity.getResources());
      this.routeThinWidth = UiUtils.dpToPx((float) 1.0, activity.getResources());
      this.routeWideWidth = UiUtils.dpToPx((float) 7.0, activity.getResources());
      this.userPinIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_person_pin_circle_deep_orange_a700_36dp);
      this.navigationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_blue_36);
      this.vehicleIcon = BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(activity, R.drawable.ic_navigation_with_stroke_24dp));
      this.bikeIcon = BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(activity, R.drawable.marker_bike));
      this.stopIcon = BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(activity, R.drawable.marker_bus_stop));
   }

   /**
    * Builds a 15dp square bitmap of concentric circles. Because each circle paints over the
    * previous one, the outerCircleColor disc, drawn last and smallest, ends up in the middle.
    */
   public static Bitmap createDotBitmap(int outerCircleColor, int innerCircleColor, boolean drawGrayRing, Context context) {
      int size = UiUtils.dpToPx((float) 15.0, context.getResources());
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint outerPaint = new Paint();
      outerPaint.setColor(outerCircleColor);
      outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      outerPaint.setStrokeWidth((float) UiUtils.dpToPx((float) 3.0, context.getResources()));
      outerPaint.setAntiAlias(true);
      Paint innerPaint = new Paint();
      innerPaint.setColor(innerCircleColor);
      innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      innerPaint.setStrokeWidth((float) UiUtils.dpToPx((float) 7.0, context.getResources()));
      innerPaint.setAntiAlias(true);
      if (drawGrayRing) {
         Paint grayPaint = new Paint();
         grayPaint.setColor(Color.rgb(220, 220, 220));
         grayPaint.setStyle(Paint.Style.STROKE);
         grayPaint.setStrokeWidth((float) UiUtils.dpToPx((float) 8.0, context.getResources()));
         grayPaint.setAntiAlias(true);
         // With a 3dp radius and an 8dp stroke the ring reaches 3 + 4 = 7dp from the centre, just
         // inside the bitmap's 7.5dp half-size.
         canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) UiUtils.dpToPx((float) 3.0, context.getResources()), grayPaint);
      }

      // The innerCircleColor disc reaches 3 + 3.5 = 6.5dp, and the outerCircleColor disc drawn
      // next reaches 2.5 + 1.5 = 4dp. The result is a 4dp core of outerCircleColor inside a 2.5dp
      // band of innerCircleColor.
      canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) UiUtils.dpToPx((float) 3.0, context.getResources()), innerPaint);
      canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, (float) UiUtils.dpToPx((float) 2.5, context.getResources()), outerPaint);
      return bitmap;
   }

   @Override
   public final void setViewport(int minLon, int maxLat, int maxLon, int minLat) {
      LatLng sw = new LatLng(MapHelper.E(minLat), MapHelper.C(minLon));
      LatLng ne = new LatLng(MapHelper.E(maxLat), MapHelper.C(maxLon));
      LatLngBounds bounds = new LatLngBounds(sw, ne);
      int padding = UiUtils.dpToPx((float) 50.0, this.context.getResources());

      // newLatLngBounds with only a padding needs the map view to have been laid out already;
      // moveCamera makes the jump without animation.
      this.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
   }

   @Override
   public final void invalidateMap() {
   }

   @Override
   public final void refreshMap() {
   }

   @Override
   public final void setLayerVisible(Itinerary route, boolean visible) {
      // Collects drawn vertex ids as keys with value 0; its buffers are turned into sorted arrays
      // at the end.
      BillingSetupListener addedIds = new BillingSetupListener(19);
      if (route.segments != null) {
         List popupMarkerList = new ArrayList();

         int i;
         MapObject segment;
         ArrayList polyline;

         for(i = 0; i < route.segments.length; ++i) {
            segment = route.segments[i];
            int[][] rows = segment.grid;
            String segmentLabel = segment.name;
            byte modeHint = segment.flags;
            // Only single-row segments get thin connectors: one from segment.minX to the row's
            // first vertex, and one from the row's last vertex to segment.minY, each skipped when
            // the Integer is null.
            if (rows.length == 1) {
               Integer startIndex = segment.minX;
               int thinWidth = this.routeThinWidth;
               if (startIndex != null) {
                  // buildSegmentPoints returns null when either end doesn't map to a drawable
                  // vertex, and then the connector is left out.
                  polyline = this.buildSegmentPoints(modeHint, startIndex, segment.grid[0][0]);
                  if (polyline != null) {
                     PolylineOptions options = new PolylineOptions();
                     options.width(thinWidth);
                     options.color(segment.index);
                     options.addAll(polyline);
                     this.googleMap.addPolyline(options);
                  }
               }

               Integer endIndex = segment.minY;
               if (endIndex != null) {
                  int[] firstRow = segment.grid[0];
                  polyline = this.buildSegmentPoints(modeHint, firstRow[firstRow.length - 1], endIndex);
                  if (polyline != null) {
                     PolylineOptions options = new PolylineOptions();
                     options.width(thinWidth);
                     options.color(segment.index);
                     options.addAll(polyline);
                     this.googleMap.addPolyline(options);
                  }
               }
            }

            // Each row becomes one run of LatLng points. Runs are drawn twice, casing first and
            // line second.
            List pathRuns = new ArrayList();
            int[][] grid = segment.grid;
            int rowCount = grid.length;

            for(int currentRowIndex = 0; currentRowIndex < rowCount; ++currentRowIndex) {
               int[] rowNodes = grid[currentRowIndex];
               ArrayList currentPath = new ArrayList();
               // 0 marks "no earlier valid vertex in this row". It can't clash with a real vertex,
               // because a mapped id of 0 is never accepted below.
               int previousNode = 0;

               for (int rowNode : rowNodes) {
                  int mappedNode = ((int[]) this.roadGraph.f)[rowNode];
                  // A vertex is drawable only if roadGraph.f maps it to a non-zero id whose
                  // roadGraph.a entry is non-zero. Undrawable vertices are bridged over rather
                  // than splitting the run: for a row [4, 9, 12] where 9 maps to 0, 4 is joined
                  // straight to 12.
                  if (mappedNode != 0 && ((int[]) this.roadGraph.a)[mappedNode] != 0) {
                     if (previousNode != 0) {
                        this.addSegmentPoints(modeHint, previousNode, mappedNode, currentPath);
                     }

                     previousNode = mappedNode;
                  }
               }

               // A row with fewer than two drawable vertices adds no points and is dropped.
               if (!currentPath.isEmpty()) {
                  pathRuns.add(currentPath);
               }
            }

            Iterator iterator = pathRuns.iterator();

            List currentPath;
            while(iterator.hasNext()) {
               currentPath = (List)iterator.next();
               PolylineOptions outer = new PolylineOptions();
               // The casing polylines use z 50 and the coloured ones z 60, so every casing stays
               // under every coloured line, even where runs of different segments cross.
               outer.width(this.routeWideWidth);
               outer.color(this.surfaceColor);
               outer.zIndex(50.0F);
               outer.addAll(currentPath);
               this.googleMap.addPolyline(outer);
            }

            iterator = pathRuns.iterator();

            while(iterator.hasNext()) {
               currentPath = (List)iterator.next();
               PolylineOptions outline = new PolylineOptions();
               outline.width(this.routeBorderWidth);
               outline.color(segment.index);
               outline.zIndex(60.0F);
               outline.addAll(currentPath);
               this.googleMap.addPolyline(outline);
            }

            // Deduplicates only within this segment, so a vertex shared by two segments gets a dot
            // for each.
            Set nodeIds = new HashSet();
            int[][] grid2 = segment.grid;
            int rowCount2 = grid2.length;

            for(int j = 0; j < rowCount2; ++j) {
               for (int rowNode : grid2[j]) {
                  int mappedNode = ((int[]) this.roadGraph.f)[rowNode];
                  if (mappedNode != 0 && ((int[]) this.roadGraph.a)[mappedNode] != 0 && nodeIds.add(mappedNode)) {
                     double longitude = MapHelper.C(((int[]) this.roadGraph.a)[mappedNode]);
                     double latitude = MapHelper.E(((int[]) this.roadGraph.b)[mappedNode]);
                     MarkerOptions nodeOptions = new MarkerOptions();
                     nodeOptions.title(this.roadGraph.d(mappedNode));
                     nodeOptions.infoWindowAnchor(0.5F, 0.0F);
                     nodeOptions.anchor(0.5F, 0.5F);
                     nodeOptions.position(new LatLng(latitude, longitude));
                     nodeOptions.zIndex(100.0F);
                     nodeOptions.alpha(0.8F);
                     nodeOptions.icon(this.getColoredDotIcon(segment.index));
                     this.googleMap.addMarker(nodeOptions);
                     // Duplicate puts across segments are possible here, since nodeIds is per
                     // segment.
                     addedIds.put(mappedNode, 0);
                     // The first stop of a labelled segment gets a tooltip marker.
                     if (nodeIds.size() == 1 && segmentLabel != null) {
                        MarkerOptions labelOptions = new MarkerOptions();
                        labelOptions.anchor(0.0F, 1.0F);
                        labelOptions.position(new LatLng(latitude, longitude));
                        labelOptions.zIndex(300.0F);
                        TextView tooltipView = new TextView(this.context);
                        tooltipView.setText(segmentLabel);
                        tooltipView.setTextColor(Color.BLACK);
                        tooltipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                        tooltipView.setBackgroundResource(R.drawable.map_tooltip);
                        tooltipView.setDrawingCacheEnabled(true);
                        int globalSmallestSize = 1000;
                        // A raw 1000 has no mode bits set, so as a MeasureSpec it means
                        // UNSPECIFIED and the TextView measures to fit its text.
                        tooltipView.measure(globalSmallestSize, globalSmallestSize);
                        tooltipView.layout(0, 0, tooltipView.getMeasuredWidth(), tooltipView.getMeasuredHeight());
                        // The view is rendered through its drawing cache into a bitmap, because
                        // markers accept only bitmap icons.
                        Bitmap tooltipBitmap = Bitmap.createBitmap(tooltipView.getMeasuredWidth(), tooltipView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas tooltipCanvas = new Canvas(tooltipBitmap);
                        tooltipCanvas.drawBitmap(tooltipView.getDrawingCache(), 0.0F, 0.0F, null);
                        tooltipView.setDrawingCacheEnabled(false);
                        labelOptions.icon(BitmapDescriptorFactory.fromBitmap(tooltipBitmap));
                        popupMarkerList.add(labelOptions);
                     }
                  }
               }
            }
         }

         if (route.startPoint != null) {
            double startLongitude = MapHelper.C(route.startPoint.mapX);
            double startLatitude = MapHelper.E(route.startPoint.mapY);
            // Unnamed points get the plain ic_from icon. Named points get the default pin with its
            // title shown.
            if (route.startPoint.name == null) {
               MarkerOptions startMarkerOptions = new MarkerOptions();
               startMarkerOptions.position(new LatLng(startLatitude, startLongitude));
               startMarkerOptions.zIndex(200.0F);
               startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(this.context, R.drawable.ic_from)));
               this.googleMap.addMarker(startMarkerOptions);
            } else {
               MarkerOptions startMarkerOptions = new MarkerOptions();
               startMarkerOptions.position(new LatLng(startLatitude, startLongitude));
               startMarkerOptions.zIndex(200.0F);
               startMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker());
               startMarkerOptions.title(route.startPoint.name);
               Marker startMarker = this.googleMap.addMarker(startMarkerOptions);
               // The map shows one info window at a time, so a named end point's window replaces
               // this one.
               startMarker.showInfoWindow();
            }
         }

         if (route.endPoint != null) {
            double endLongitude = MapHelper.C(route.endPoint.mapX);
            double endLatitude = MapHelper.E(route.endPoint.mapY);
            if (route.endPoint.name == null) {
               MarkerOptions endMarkerOptions = new MarkerOptions();
               endMarkerOptions.position(new LatLng(endLatitude, endLongitude));
               endMarkerOptions.zIndex(200.0F);
               endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(this.context, R.drawable.ic_to)));
               this.googleMap.addMarker(endMarkerOptions);
            } else {
               MarkerOptions endMarkerOptions = new MarkerOptions();
               endMarkerOptions.position(new LatLng(endLatitude, endLongitude));
               endMarkerOptions.zIndex(200.0F);
               endMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker());
               endMarkerOptions.title(route.endPoint.name);
               Marker endMarker = this.googleMap.addMarker(endMarkerOptions);
               endMarker.showInfoWindow();
            }
         }

         // Labels are queued during the segment loop and added only after the endpoint markers. At
         // z 300 they draw above both dots and endpoints.
         Iterator popupIterator = popupMarkerList.iterator();

         while(popupIterator.hasNext()) {
            MarkerOptions popupOptions = (MarkerOptions)popupIterator.next();
            this.googleMap.addMarker(popupOptions);
         }

         // Moves the collected keys and values into arrays and sorts them as pairs. Clearing the
         // buffers leaves routeCache with the sorted arrays only.
         addedIds.keys = ((IntList) addedIds.keyBuffer).toArray();
         int[] sortedIds = ((IntList) addedIds.valueBuffer).toArray();
         addedIds.values = sortedIds;
         AppUtils.sortIntPairs((int[]) addedIds.keys, sortedIds);
         addedIds.keyBuffer = null;
         addedIds.valueBuffer = null;
         // routeCache is replaced only on this branch; a call without segments keeps the previous
         // one.
         this.routeCache = addedIds;
      } else if (route.startPoint != null) {
         double centerLongitude = MapHelper.C(route.startPoint.mapX);
         double centerLatitude = MapHelper.E(route.startPoint.mapY);
         if (route.startPoint.name == null) {
            MarkerOptions centerMarkerOptions = new MarkerOptions();
            centerMarkerOptions.position(new LatLng(centerLatitude, centerLongitude));
            centerMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(UiUtils.drawableToBitmap(this.context, R.drawable.ic_from)));
            this.googleMap.addMarker(centerMarkerOptions);
         } else {
            MarkerOptions centerMarkerOptions = new MarkerOptions();
            centerMarkerOptions.position(new LatLng(centerLatitude, centerLongitude));
            centerMarkerOptions.anchor(0.5F, 0.5F);
            centerMarkerOptions.icon(this.getColoredDotIcon(Color.BLACK));
            centerMarkerOptions.alpha(0.2F);
            centerMarkerOptions.title(route.startPoint.name);
            Marker centerMarker = this.googleMap.addMarker(centerMarkerOptions);
            centerMarker.showInfoWindow();
         }
      }

   }

   @Override
   public final void addOverlayView(View view) {
   }

   /**
    * Appends the points for one edge between two vertex ids to output. When routeResolver returns
    * null, the edge falls back to a straight line between the two vertices.
    */
   public final void addSegmentPoints(byte flags, int fromVertex, int toVertex,
         ArrayList output) {
      int[] corridorCoords = this.routeResolver.lookupIndexRanges(flags, fromVertex, toVertex);
      int i;
      if (corridorCoords == null) {
         StopCoordinates graph = this.roadGraph;
         output.add(new LatLng(MapHelper.E(((int[]) graph.b)[fromVertex]), MapHelper.C(((int[]) graph.a)[fromVertex])));
         output.add(new LatLng(MapHelper.E(((int[]) graph.b)[toVertex]), MapHelper.C(((int[]) graph.a)[toVertex])));
      } else {
         // Coordinates come as (x, y) pairs.
         for(i = 0; i < corridorCoords.length; i += 2) {
            // Pairs are stored x first, so {x0, y0, x1, y1} yields LatLng(E(y0), C(x0)) and then
            // LatLng(E(y1), C(x1)). An odd-length array would read past its end.
            output.add(new LatLng(MapHelper.E(corridorCoords[i + 1]), MapHelper.C(corridorCoords[i])));
         }
      }

   }

   /**
    * Maps both vertices through roadGraph.f and checks that both are drawable, with the same rule
    * as setLayerVisible's rows. It returns null when either check fails, otherwise the points from
    * addSegmentPoints.
    */
   public final ArrayList buildSegmentPoints(byte flags, int fromVertex, int toVertex) {
      int[] nodeMap = (int[]) this.roadGraph.f;
      int mappedFrom = nodeMap[fromVertex];
      int mappedTo = nodeMap[toVertex];
      if (mappedFrom != 0 && mappedTo != 0) {
         int[] xCoords = (int[]) this.roadGraph.a;
         if (xCoords[mappedFrom] != 0 && xCoords[mappedTo] != 0) {
            ArrayList resultPoints = new ArrayList();
            this.addSegmentPoints(flags, mappedFrom, mappedTo, resultPoints);
            return resultPoints;
         }
      }
      return null;
   }

   /**
    * The camera target is converted back into the integer map values used by setCenterGeoXy.
    */
   @Override
   public final int getMapCenterX() {
      CameraPosition cameraPosition = this.googleMap.getCameraPosition();
      return MapHelper.T(cameraPosition.target.longitude);
   }

   @Override
   public final int getMapCenterY() {
      CameraPosition cameraPosition = this.googleMap.getCameraPosition();
      return MapHelper.Q(cameraPosition.target.latitude);
   }

   @Override
   public final int getZoom() {
      CameraPosition cameraPosition = this.googleMap.getCameraPosition();
      // The cast truncates a fractional zoom, so 14.9 reports 14.
      return (int)cameraPosition.zoom;
   }

   /**
    * Hit-tests a tap against stop vertices first and bike stations second, returning the first hit
    * found rather than the nearest one. A stop hit carries its vertex id; a bike hit carries id 0
    * and the station.
    */
   public final SelectedBusStop findMarkerAt(double latitude, double longitude, int zoom) {
      int expandMeters = MapHelper.U(5, zoom);
      // The clamp keeps the window at least one unit wide on each side when MapHelper.U yields 0
      // or less.
      expandMeters = Math.max(expandMeters, 1);
      int minLon = MapHelper.T(longitude) - expandMeters;
      int maxLon = MapHelper.T(longitude) + expandMeters;
      int minLat = MapHelper.Q(latitude) - expandMeters;
      int maxLat = MapHelper.Q(latitude) + expandMeters;
      BusStopItem[][] stopTiles;

      int tileIndex;
      int stopIndex;
      int nodeId;
      int nameIndex;
      StopCoordinates graph;
      // Walks roadGraph.c from the index roadGraph.c(minLat) returns until its values pass maxLat.
      // Integer.MIN_VALUE from that call means there is nothing to scan.
      for(tileIndex = this.roadGraph.c(minLat);
               tileIndex != Integer.MIN_VALUE && tileIndex < ((int[])this.roadGraph.c).length && ((int[])this.roadGraph.c)[tileIndex] <= maxLat;
               ++tileIndex) {
         nameIndex = ((int[])this.roadGraph.d)[tileIndex];
         graph = this.roadGraph;
         stopIndex = ((int[]) graph.a)[nameIndex];
         nodeId = ((int[]) graph.b)[nameIndex];
         stopTiles = (BusStopItem[][])this.roadTiles.busStops;
         // A vertex counts only if roadTiles holds stop data for it. The bounds are strict, so a
         // point exactly on the window's edge is not a hit.
         if (nameIndex < stopTiles.length && stopTiles[nameIndex] != null && nodeId > minLat && nodeId < maxLat && stopIndex > minLon && stopIndex < maxLon) {
            return new SelectedBusStop(nameIndex, null);
         }
      }

      // Bike stations are scanned in list order, using the same strict window.
      for (BikeStation stopItem : (List<BikeStation>) this.stops) {
         stopIndex = stopItem.mapX;
         nodeId = stopItem.mapY;
         if (nodeId > minLat && nodeId < maxLat && stopIndex > minLon && stopIndex < maxLon) {
            return new SelectedBusStop(0, stopItem);
         }
      }

      return null;
   }

   /**
    * Tests the tap against route vertices in routeCache in sorted-id order and returns the first
    * one inside the window. It returns null when no route has been drawn yet.
    */
   public final SelectedBusStop findRouteVertexAt(double latitude, double longitude, int zoom) {
      int minLon;
      int maxLon;
      int minLat;
      int maxLat;
      if (this.routeCache != null) {
         int expandMeters = MapHelper.U(5, zoom);
         expandMeters = Math.max(expandMeters, 1);
         minLon = MapHelper.T(longitude) - expandMeters;
         maxLon = MapHelper.T(longitude) + expandMeters;
         minLat = MapHelper.Q(latitude) - expandMeters;
         maxLat = MapHelper.Q(latitude) + expandMeters;
         int[] vertexIds = (int[]) this.routeCache.keys;


         for (int vertexId : vertexIds) {
            StopCoordinates graph = this.roadGraph;
            int vertexX = ((int[]) graph.a)[vertexId];
            int vertexY = ((int[]) graph.b)[vertexId];
            if (vertexY > minLat && vertexY < maxLat && vertexX > minLon && vertexX < maxLon) {
               return new SelectedBusStop(vertexId, null);
            }
         }
      }

      return null;
   }

   /**
    * Returns the cached dot icon for a colour, building it on the first request. The dot uses the
    * colour as its core and surfaceColor as its ring.
    */
   public final BitmapDescriptor getColoredDotIcon(int color) {
      BitmapDescriptor cachedIcon = (BitmapDescriptor)this.iconCache.get(color);
      if (cachedIcon == null) {
         Bitmap dotBitmap = createDotBitmap(color, this.surfaceColor, !this.nightMode, this.context);
         cachedIcon = BitmapDescriptorFactory.fromBitmap(dotBitmap);
         this.iconCache.put(color, cachedIcon);
      }

      return cachedIcon;
   }

   /**
    * Synchronized so that two overlapping camera callbacks can't interleave their marker diffing.
    */
   public final synchronized void onCameraChanged(CameraPosition cameraPosition) {
      VisibleRegion visibleRegion = this.googleMap.getProjection().getVisibleRegion();
      LatLngBounds currentBounds = visibleRegion.latLngBounds;
      // Both layers take the truncated zoom, so markers appear only once zoom reaches 15.0.
      this.refreshVisibleStops(currentBounds, (int) cameraPosition.zoom);
      this.updateStopMarkers((int) cameraPosition.zoom);
   }

   /**
    * Bike station markers exist only above zoom 14. They are built once from stops, so changes to
    * stops show only after the zoom drops to 14 or below and rises again.
    */
   public final void updateStopMarkers(int zoom) {
      if (zoom > 14) {
         if (this.stopMarkers.isEmpty()) {
            Iterator iterator = this.stops.iterator();

            while(iterator.hasNext()) {
               BikeStation stop = (BikeStation)iterator.next();
               MarkerOptions markerOptions = new MarkerOptions();
               String markerTitle;
               if (stop.bikeCount != -1) {
                  markerTitle = stop.name + " ";
                  // A count of -1 leaves the title as the bare name, and 255 shows "[5+]". Any
                  // other count is formatted by StringUtils.appendCount between "[" and "]".
                  String suffix = stop.bikeCount == 255 ? "[5+]" : StringUtils.appendCount(stop.bikeCount, "]", new StringBuilder("["));
                  markerTitle = markerTitle + suffix;
               } else {
                  markerTitle = stop.name;
               }

               markerOptions.title(markerTitle);
               markerOptions.infoWindowAnchor(0.5F, 0.0F);
               markerOptions.position(new LatLng(MapHelper.E(stop.mapY), MapHelper.C(stop.mapX)));
               markerOptions.icon(this.bikeIcon);
               markerOptions.anchor(0.5F, 0.5F);
               this.stopMarkers.add(this.googleMap.addMarker(markerOptions));
            }
         }
      } else if (!this.stopMarkers.isEmpty()) {
         // At zoom 14 or below, all bike markers are removed and the list is cleared, re-arming
         // creation.
         Iterator iterator = this.stopMarkers.iterator();

         while(iterator.hasNext()) {
            Marker marker = (Marker)iterator.next();
            marker.remove();
         }

         this.stopMarkers.clear();
      }

   }

   /**
    * Recomputes which stop vertices should have markers and diffs that set against
    * visibleStopIndices. Only new vertices get markers, and only vanished ones lose theirs. At
    * zoom 14 or below the new set is empty, so every stop marker is removed.
    */
   public final void refreshVisibleStops(LatLngBounds viewport, int zoom) {
      IntList newVisibleIndices;
      if (zoom > 14) {
         // The 20-unit margin is wider than the 5 used for taps, so stops just off screen are
         // already present during small pans.
         int buffer = MapHelper.U(20, zoom);
         buffer = Math.max(buffer, 1);
         int minLon = MapHelper.T(viewport.southwest.longitude) - buffer;
         int maxLon = MapHelper.T(viewport.northeast.longitude) + buffer;
         int minLat = MapHelper.Q(viewport.northeast.latitude) - buffer;
         int maxLat = MapHelper.Q(viewport.southwest.latitude) + buffer;
         newVisibleIndices = new IntList(100);

         int tileIndex;
         int nodeId;
         StopCoordinates graph;
         for(tileIndex = this.roadGraph.c(minLat);
                  tileIndex != Integer.MIN_VALUE && tileIndex < ((int[])this.roadGraph.c).length && ((int[])this.roadGraph.c)[tileIndex] <= maxLat;
                  ++tileIndex) {
            nodeId = ((int[])this.roadGraph.d)[tileIndex];
            // Stops already drawn as part of the route are skipped.
            if (this.routeCache == null || this.routeCache.lookup(nodeId) == Integer.MIN_VALUE) {
               graph = this.roadGraph;
               int nodeX = ((int[]) graph.a)[nodeId];
               int nodeY = ((int[]) graph.b)[nodeId];
               BusStopItem[][] stopTiles = (BusStopItem[][])this.roadTiles.busStops;
               if (nodeId < stopTiles.length && stopTiles[nodeId] != null && nodeY > minLat && nodeY < maxLat && nodeX > minLon && nodeX < maxLon) {
                  newVisibleIndices.add(nodeId);
               }
            }
         }
      } else {
         newVisibleIndices = new IntList();
      }

      int nodeIndex;
      int graphIndex;
      for(nodeIndex = 0; nodeIndex < newVisibleIndices.size; ++nodeIndex) {
         graphIndex = newVisibleIndices.data[nodeIndex];
         // Removing each still-visible id from the old list leaves only stale ids behind. With old
         // {3, 7} and new {7, 9}, 7 is removed, 9 gets a marker and 3's marker is dropped.
         this.visibleStopIndices.removeValue(graphIndex);
         if (this.stopMarkerSlots[graphIndex] == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(this.roadGraph.d(graphIndex));
            markerOptions.infoWindowAnchor(0.5F, 0.0F);
            StopCoordinates graph = this.roadGraph;
            markerOptions.position(new LatLng(MapHelper.E(((int[]) graph.b)[graphIndex]), MapHelper.C(((int[]) graph.a)[graphIndex])));
            markerOptions.icon(this.stopIcon);
            markerOptions.anchor(0.5F, 0.5F);
            this.stopMarkerSlots[graphIndex] = this.googleMap.addMarker(markerOptions);
         }
      }

      // Whatever is left of the previous set is no longer visible.
      int staleCount = this.visibleStopIndices.size;
      for(nodeIndex = 0; nodeIndex < staleCount; ++nodeIndex) {
         graphIndex = this.visibleStopIndices.data[nodeIndex];
         Marker staleMarker = this.stopMarkerSlots[graphIndex];
         if (staleMarker != null) {
            staleMarker.remove();
            this.stopMarkerSlots[graphIndex] = null;
         }
      }

      // The new list becomes the baseline for the next diff.
      this.visibleStopIndices = newVisibleIndices;
   }

   @Override
   public final void setCenterGeoXy(int mapX, int mapY, int zoom, boolean animate, Integer maybeBearing) {
      LatLng target = new LatLng(MapHelper.E(mapY), MapHelper.C(mapX));
      float zoomLevel = zoom;
      float bearing;
      if (maybeBearing == null) {
         bearing = this.googleMap.getCameraPosition().bearing;
      } else {
         bearing = maybeBearing.intValue();
      }

      // The two branches differ only in animating or jumping to the same camera position.
      if (animate) {
         this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoomLevel, (float) 0.0, bearing)));
      } else {
         this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, zoomLevel, (float) 0.0, bearing)));
      }


   }

   @Override
   public final void setCurrentUserLocation(int mapX, int mapY, int bearing) {
      // This conversion goes through MapHelper.s0 and q0 with a division by one million, not
      // through E and C as elsewhere.
      LatLng coordinates = new LatLng(MapHelper.s0(mapY) / 1000000.0, MapHelper.q0(mapX) / 1000000.0);
      if (this.userLocationMarker == null) {
         MarkerOptions markerOptions = new MarkerOptions();
         markerOptions.position(coordinates);
         markerOptions.zIndex(102.0F);
         markerOptions.anchor(0.5F, 1.0F);
         markerOptions.icon(this.userPinIcon);
         this.userLocationMarker = this.googleMap.addMarker(markerOptions);
      }

      this.userLocationMarker.setPosition(coordinates);
      Marker currentMarker = this.userLocationMarker;
      // The icon swap is keyed on the marker's alpha: the pin is restored only when alpha is
      // non-zero, and the navigation icon is applied only when it is not 0.5. Rotation follows any
      // bearing of 0 or more.
      if (bearing < 0) {
         // No bearing: show the plain pin.
         if (currentMarker.getAlpha() != 0.0F) {
            this.userLocationMarker.setIcon(this.userPinIcon);
            this.userLocationMarker.setRotation((float)0.0);
            this.userLocationMarker.setAlpha(1.0F);
         }
         return;
      }

      if (currentMarker.getAlpha() != 0.5F) {
         this.userLocationMarker.setIcon(this.navigationIcon);
         this.userLocationMarker.setAlpha(0.5F);
      }

      this.userLocationMarker.setRotation((float)bearing);
   }

   @Override
   public final void setVehiclePositions(Collection vehicleMarkers) {
      // The cast means only a HashSet is accepted; any other Collection throws ClassCastException.
      HashSet vehicleSet = (HashSet) vehicleMarkers;
      Hashtable newVehicleMarkers = new Hashtable(vehicleSet.size());
      Iterator iterator = vehicleSet.iterator();

      while(iterator.hasNext()) {
         VehiclePosition marker = (VehiclePosition)iterator.next();
         // Values are in millionths of a degree, so latE6 = 50061000 gives 50.061.
         LatLng position = new LatLng(marker.latE6 / 1000000.0, marker.lngE6 / 1000000.0);
         // Taking each reused marker out of the old table is what leaves only stale markers there
         // for the removal loop.
         Marker vehicleMarker = (Marker)this.vehicleMarkersById.remove(Integer.valueOf(marker.id));
         if (vehicleMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(marker.label);
            markerOptions.position(position);
            markerOptions.zIndex(101.0F);
            markerOptions.infoWindowAnchor(0.5F, 0.5F);
            markerOptions.anchor(0.5F, 0.5F);
            markerOptions.icon(this.vehicleIcon);
            vehicleMarker = this.googleMap.addMarker(markerOptions);
         }

         // Position is set even on a new marker, so new and reused markers go through the same
         // path. Titles of reused markers are not updated.
         vehicleMarker.setPosition(position);
         vehicleMarker.setRotation(marker.heading);
         newVehicleMarkers.put(marker.id, vehicleMarker);
      }

      // Markers of vehicles not reported any more are removed.
      iterator = this.vehicleMarkersById.values().iterator();

      while(iterator.hasNext()) {
         Marker staleMarker = (Marker)iterator.next();
         staleMarker.remove();
      }

      // The table built in this call replaces the old one, whose leftover markers were just
      // removed.
      this.vehicleMarkersById = newVehicleMarkers;
   }
}
