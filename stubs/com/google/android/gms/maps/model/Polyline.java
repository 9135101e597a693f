// Stand-in for the maps SDK's polyline: a line on a GoogleMap stand-in, drawn as its options say.
package com.google.android.gms.maps.model;

public final class Polyline {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
