// Stand-in for the maps SDK's map: it draws nothing, but keeps the map type, style, camera, markers and polylines.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** The map's view: its size frames the camera; camera changes are reported through its queue. */
    public final View view;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    /** The one marker whose info window shows, or null. */
    public Marker infoWindowMarker;
    public int mapType = MAP_TYPE_NORMAL;
    public MapStyleOptions style;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private OnCameraChangeListener cameraListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final void setMapStyle(MapStyleOptions style) {
        this.style = style;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
    }

    /** Nothing is drawn, so the camera goes to its end at once. */
    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Applies the update, keeps the zoom in the map's range and reports the new camera on the main looper. */
    public final void moveCamera(CameraUpdate update) {
        CameraPosition c = camera;
        if (update.position != null)
            c = update.position;
        else if (update.bounds != null)
            c = fit(update.bounds, update.padding);
        else
            c = new CameraPosition(c.target, c.zoom + update.zoomBy, c.tilt, c.bearing);
        CameraPosition moved = new CameraPosition(c.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, c.zoom)), c.tilt, c.bearing);
        camera = moved;
        OnCameraChangeListener listener = cameraListener;
        if (listener != null)
            view.post(() -> listener.onCameraChange(moved));
    }

    /** The view's rectangle around the camera target (turned by the bearing), as the bounds it covers. */
    public final Projection getProjection() {
        double world = worldPixels(camera.zoom);
        double halfW = view.getWidth() / world / 2, halfH = view.getHeight() / world / 2;
        double turn = Math.toRadians(camera.bearing);
        double dx = Math.abs(halfW * Math.cos(turn)) + Math.abs(halfH * Math.sin(turn));
        double dy = Math.abs(halfW * Math.sin(turn)) + Math.abs(halfH * Math.cos(turn));
        double x = x(camera.target.longitude), y = y(camera.target.latitude);
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y + dy), longitude(x - dx)), new LatLng(latitude(y - dy), longitude(x + dx)))));
    }

    /** The camera (no bearing, no tilt) whose view shows the bounds with the padding around them. */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        if (view.getWidth() == 0 || view.getHeight() == 0)
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double scale = Math.min((view.getWidth() - 2 * padding) / (east - west), (view.getHeight() - 2 * padding) / (south - north));
        float zoom = (float) (Math.log(scale / worldPixels(0)) / Math.log(2));
        return new CameraPosition(new LatLng(latitude((north + south) / 2), longitude((west + east) / 2)), zoom, 0, 0);
    }

    /** Width of the Web-Mercator world in the view's pixels: 256 dp at zoom 0. */
    private double worldPixels(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double x) {
        return x * 360 - 180;
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
