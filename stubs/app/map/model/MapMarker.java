// Stand-in for a maps SDK marker: it keeps what is set on it, nothing is drawn.
package app.map.model;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public final class MapMarker {
    public LatLng position;
    public BitmapDescriptor icon;
    public float alpha = 1.0f;
    public float rotation;
    public boolean removed;
    public boolean infoWindowShown;

    public MapMarker(LatLng position) {
        this.position = position;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        removed = true;
    }
}
