/*
 * Turns camera movements into a selected point for MapGoogleActivity. The controller is first told
 * the new position. The camera target is then matched against route vertices and, when zoomed in
 * to 15 or more, against markers. The result goes to setSelectedPoint.
 */
package app.map2;

import app.map.SelectedBusStop;
import app.map.GoogleMapOverlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.util.AppLog;

import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

/**
 * Updates the map overlay and the selected stop on each camera change.
 */
public final class CameraChangeListenerStub implements GoogleMap.OnCameraChangeListener {

    public final MapGoogleActivity activity;

    public CameraChangeListenerStub(GoogleMap holder, MapGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        MapGoogleActivity mapGoogleActivity = this.activity;
        // This null check sits outside the try, so a null activity throws to the caller instead of
        // being swallowed.
        mapGoogleActivity.getClass();
        // Anything thrown while updating the map is swallowed.
        try {
            mapGoogleActivity.mapController.onCameraChanged(cameraPosition);
            float zoom = cameraPosition.zoom;
            LatLng latLng = cameraPosition.target;
            GoogleMapOverlay googleMapOverlay = mapGoogleActivity.mapController;
            double lat = latLng.latitude;
            double lng = latLng.longitude;
            // The lookups get the zoom truncated, e.g. 15.8 becomes 15.
            int zoomLevel = (int) zoom;
            SelectedBusStop stop = googleMapOverlay.findRouteVertexAt(lat, lng, zoomLevel);
            // Fall back to markers only when zoomed in far enough
            if (stop == null && zoom >= 15.0f) {
                stop = mapGoogleActivity.mapController.findMarkerAt(latLng.latitude, latLng.longitude, zoomLevel);
            }
            // stop can still be null here, e.g. at zoom 14 with no route vertex under the target,
            // and it is passed on as null.
            mapGoogleActivity.setSelectedPoint(stop, latLng.latitude, latLng.longitude);
        } catch (Throwable e) {
            AppLog.getInstance().getClass();
        }
    }

}
