// Stand-in for the maps SDK's camera update factory: makes the updates that GoogleMap applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0, 0);
    }

    /** Fits the bounds into the map's view, less the padding (pixels) on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds, padding, 0);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, null, 0, 1);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, null, 0, -1);
    }
}
