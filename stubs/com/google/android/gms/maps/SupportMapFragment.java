// Stand-in for the maps SDK's map fragment: a plain view that draws nothing, and one GoogleMap over it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : waiting)
            getMapAsync(callback);
        waiting.clear();
        return view;
    }

    /** Hands the map to the callback on the main looper, once the view exists (after its layout). */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null)
            waiting.add(callback);
        else
            map.view.post(() -> callback.onMapReady(map));
    }
}
