// Stand-in for the maps SDK: the callback that receives the map once it is made.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
