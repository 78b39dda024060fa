/*
 * Shows the entries of GetPoint.pointList as markers on a Google map. onCreate sets up the action
 * bar and starts GetPoint. onCreateView posts message 0 to SiteMapHandler, which adds a
 * MapFragment into mapView and requests the map asynchronously. onMapReady centers the camera and
 * calls MapReFlash, which the static SiteHandler also runs on message 0. The button replaces this
 * screen with Frag_Poster.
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
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.bean.Point;
import com.ixvomex.report.link.GetPoint;

public class
Frag_Site extends Fragment implements
                                  OnMapReadyCallback,
                                  View.OnClickListener {

	/**
	 * This handler is static, so it can be reached without a reference to the fragment; message 0
	 * redraws the markers and other codes are ignored.
	 */
	public static Handler
	SiteHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what){
				case 0:
					MapReFlash();
					break;
			}

		}
	};

	/**
	 * Static so that the static MapReFlash can reach it; it holds the map fragment added by the
	 * most recently created view of this class.
	 */
	private static MapFragment
			mapFragment;

	/**
	 * Building the map through a message defers it to a later turn of the message loop, after
	 * onCreateView has returned its view.
	 */
	public Handler
			SiteMapHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what){
				case 0:
					mapHost.requestTransparentRegion(mapHost);
					mapFragment = MapFragment.newInstance();
					FragmentTransaction
							ft = getChildFragmentManager().beginTransaction();
					ft.add(R.id.mapView, mapFragment).commit();
					mapFragment.getMapAsync(Frag_Site.this);
					break;
			}

		}
	};

	private Context
			context;

	private ActionBar
			Bar;

	private Button
			btn_ToPoster;

	private static Marker[]
			marker;

	private ViewGroup
			mapHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setDisplayHomeAsUpEnabled(true);
		Bar.setTitle(getResources().getString(R.string.Site) + " - 地圖");
		Bar.show();

		new GetPoint(context);

		MainActivity.pageCode = 13;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_site, container, false);

		btn_ToPoster = (Button) view.findViewById(R.id.btn_ToPoster);
		mapHost = (ViewGroup) view.findViewById(R.id.mapHost);

		btn_ToPoster.setOnClickListener(this);
		SiteMapHandler.sendEmptyMessage(0);

		return view;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
		                       R.animator.card_flip_left_in, R.animator.card_flip_left_out).
				addToBackStack(null);

		ft.replace(R.id.fragmentPage, new Frag_Poster()).commit();
	}

	@Override
	public void onMapReady(GoogleMap mMap) {
		new GoogleMapOptions().liteMode(true);

		LatLng
				point = new LatLng(24.7806576389014, 121.00466994472);

		mMap.setMyLocationEnabled(true);
		// The camera starts at a fixed coordinate at zoom level 15, whatever the positions of the
		// points.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));

		mMap.getUiSettings().setMapToolbarEnabled(true);

		// The points may have arrived before the map was ready.
		MapReFlash();
	}

	/**
	 * Does nothing until a map fragment exists and at least one point has arrived. Each run clears
	 * the map and rebuilds the marker array at the list's current size.
	 */
	public static void MapReFlash() {
		if(mapFragment != null && GetPoint.pointList.size() != 0) {
			GoogleMap
					mMap = mapFragment.getMap();

			mMap.clear();

			marker = new Marker[GetPoint.pointList.size()];

			for (int i = 0; i < GetPoint.pointList.size(); i++) {
				Point
						point = GetPoint.pointList.get(i);

				// Coordinates arrive as strings; a value that is not a number makes parseDouble
				// throw NumberFormatException, which stops the redraw partway.
				double
						Lat = Double.parseDouble(point.getLat()),
						Lng = Double.parseDouble(point.getLng());

				LatLng
						site = new LatLng(Lat, Lng);

				mMap.setMyLocationEnabled(true);

				if(marker[i] != null){
					marker[i].remove();
				}

				BitmapDescriptor
						icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon);

				marker[i] = mMap.addMarker(new MarkerOptions().
						position(site).
						icon(icon).
						title(point.getName()).
						snippet(point.getAddress()));
			}
		}
	}

}
