// Stand-in for the maps SDK's map controls settings: it only keeps what the app switches on or off.
package com.google.android.gms.maps;

public final class UiSettings {
    public boolean rotateGestures = true, compass = true, mapToolbar = true, zoomControls, myLocationButton = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
