package app.map2;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.SelectedBusStop;
import app.map.GoogleMapOverlay;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.util.AppLog;

import k6.MapHolder;

import nb.ParcelUtil;

import pl.solroren.mobilempk.ui.map.MapGoogleActivity;

/**
 * Handles only transaction code 1. Any other code returns false without reading the parcel.
 */
public final class CameraChangeListenerStub extends com.google.android.gms.internal.play_billing.d_2 {

    public final MapGoogleActivity activity;

    /**
     * The holder is not kept. Only the activity is used.
     */
    public CameraChangeListenerStub(MapHolder holder, MapGoogleActivity activity) {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener", 7);
        this.activity = activity;
    }

    @Override
    public final boolean W0(int code, Parcel parcel, Parcel parcel2) {
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
        int header = ParcelUtil.HEADER;
        // A leading int of 0 means no position was sent. Any other value means a CameraPosition
        // follows.
        CameraPosition cameraPosition = (CameraPosition) (parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel));
        ParcelUtil.finishReading(parcel);
        MapGoogleActivity mapGoogleActivity = this.activity;
        mapGoogleActivity.getClass();
        // Anything thrown while updating the map is swallowed, so the reply always reports no
        // exception and the call returns true.
        try {
            mapGoogleActivity.mapController.onCameraChanged(cameraPosition);
            float zoom = cameraPosition.z;
            LatLng latLng = cameraPosition.y;
            GoogleMapOverlay googleMapOverlay = mapGoogleActivity.mapController;
            double lat = latLng.y;
            double lng = latLng.z;
            // The cast truncates toward zero, so a zoom of 15.9 becomes level 15.
            int zoomLevel = (int) zoom;
            SelectedBusStop stop = googleMapOverlay.findRouteVertexAt(lat, lng, zoomLevel);
            // Fall back to markers only when zoomed in far enough
            if (stop == null && zoom >= 15.0f) {
                stop = mapGoogleActivity.mapController.findMarkerAt(latLng.y, latLng.z, zoomLevel);
            }
            mapGoogleActivity.updateSelectedStop(stop, latLng.y, latLng.z);
        } catch (Throwable e) {
            AppLog.getInstance().getClass();
        }
        parcel2.writeNoException();
        return true;
    }
}
