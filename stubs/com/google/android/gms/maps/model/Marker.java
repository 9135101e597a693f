// Stand-in for the maps SDK's marker: a marker on a GoogleMap stand-in, with the state the app changes.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    /** As added; position, icon, alpha and rotation below are the marker's current ones. */
    public final MarkerOptions options;
    public LatLng position;
    public BitmapDescriptor icon;
    public float alpha;
    public float rotation;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        position = options.position;
        icon = options.icon;
        alpha = options.alpha;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Only one info window shows at a time; a marker without a title has none. */
    public void showInfoWindow() {
        if (options.title != null)
            map.infoWindowMarker = this;
    }

    public void remove() {
        map.markers.remove(this);
        if (map.infoWindowMarker == this)
            map.infoWindowMarker = null;
    }
}
