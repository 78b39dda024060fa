/* Stand-in for Google Maps (needs the Play services app, absent here): only what the app calls. */
package com.google.android.gms.maps;

import android.app.Fragment;

/** A plain fragment holding one map, which it hands out at once. */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    public GoogleMap getMap() {
        return map;
    }
}
