/*
 * Shows a map page: onCreateView sets up the action bar and posts a message so MapHandler adds a
 * MapFragment as a child fragment, and the map is configured in onMapReady once getMapAsync
 * delivers it. The camera centres on one fixed point at zoom 16 with a titled marker whose info
 * window opens at once.
 */
package com.ixvomex.report.frag;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;

public class Frag_Map extends Fragment implements OnMapReadyCallback {
    private Context context;
    private ActionBar Bar;
    private MapFragment mapFragment;
    private ViewGroup mapHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        MainActivity.pageCode = 14;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_map, container, false);
        Bar = ((ActionBarActivity) context).getSupportActionBar();
        Bar.setDisplayHomeAsUpEnabled(true);
        Bar.setTitle(getResources().getString(R.string.Map));
        Bar.show();
        mapHost = (ViewGroup) view.findViewById(R.id.mapHost);
        // Posting defers the child transaction to a later message-loop pass, after this view has
        // been returned.
        MapHandler.sendEmptyMessage(0);

        return view;
    }

    public Handler MapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mapHost.requestTransparentRegion(mapHost);

                    mapFragment = MapFragment.newInstance();
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    // Added through this page's child manager, so the map fragment leaves with it.
                    ft.add(R.id.mapView, mapFragment).commit();
                    // getMapAsync calls onMapReady with the map once it is ready; this fragment is
                    // the callback.
                    mapFragment.getMapAsync(Frag_Map.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMapReady(GoogleMap mMap) {
        GoogleMapOptions options = new GoogleMapOptions().liteMode(true);
        LatLng point = new LatLng(24.7806576389014, 121.00466994472);
        mMap.setMyLocationEnabled(true);
        // Zoom 16 frames a few streets around the point; larger values zoom in further.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
        Marker marker = mMap.addMarker(new MarkerOptions().title("新竹員工診所").position(point));
        // The info window is opened right away so the title shows without a tap.
        marker.showInfoWindow();
        // Enables the map toolbar, which appears when a marker is selected.
        mMap.getUiSettings().setMapToolbarEnabled(true);
    }
}
