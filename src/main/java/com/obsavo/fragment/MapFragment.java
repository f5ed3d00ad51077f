/*
 * Shows a map that follows the device once, draws a car marker for each position in a fetched
 * trail, and refreshes that trail through a handler. The fragment is its own location source: the
 * map calls activate and deactivate, which create and tear down a high-accuracy location client.
 * That client's fixes arrive in onLocationChanged. onCreateView sets up the MapView, requests the
 * trail and posts a message due in 5 s to the refresh handler, and the MapView's lifecycle follows
 * the fragment's.
 */
package com.obsavo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lidroid.xutils.http.RequestParams;
import com.obsavo.R;
import com.obsavo.bean.Position;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment implements AMapLocationListener,
		OnMarkerClickListener, LocationSource {
	private MapView mapView;
	private AMap aMap;
	private View rootView;
	List positions;
	private Marker startMarker;
	private Marker endMarker;
	private LocationSource.OnLocationChangedListener locationChangedListener;
	private AMapLocationClientOption locationOption;
	private AMapLocationClient locationClient;
	/**
	 * False until the first good fix; after that, fixes no longer move the camera or reach the
	 * map.
	 */
	private boolean firstFix;

	public Handler handler = new MapRefreshHandler(this);

	/**
	 * Sends only the key to /v1/car/contrail; the reply goes to a callback built with this
	 * fragment.
	 */
	final void loadTrail() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		ApiHelper.get(params, "/v1/car/contrail", new MapPositionCallBack(
				MapFragment.this));
	}

	private void initMap() {
		// The map is fetched and configured once; a later call with aMap already set does nothing.
		if (this.aMap == null) {
			this.aMap = this.mapView.getMap();
			setupMap();
		}
	}

	private void setupMap() {
		// Registering this fragment as the location source makes the map call activate and
		// deactivate; zoom starts at level 14.
		this.aMap.setLocationSource(this);
		this.aMap.getUiSettings().setMyLocationButtonEnabled(true);
		this.aMap.setMyLocationEnabled(true);
		this.aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		this.aMap.setOnMarkerClickListener(this);
		this.aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
	}

	final void showMarkers() {
		// All markers are cleared first, so each call redraws the trail from positions alone; an
		// empty list leaves no car markers.
		this.aMap.clear();
		ArrayList options = new ArrayList();

		for (int i = 0; i < positions.size(); i++) {
			Position pos = (Position) positions.get(i);
			MarkerOptions option = new MarkerOptions();
			option.position(new LatLng(pos.lat, pos.lng));
			option.draggable(true);
			option.icon(BitmapDescriptorFactory
					.fromResource(R.mipmap.caricon));

			option.setFlat(true);
			options.add(option);
		}
		this.aMap.addMarkers(options, false);
	}

	public void activate(LocationSource.OnLocationChangedListener listener) {
		this.locationChangedListener = listener;
		// A client is built only if none exists, so repeated activate calls just replace the
		// listener.
		if (this.locationClient == null) {
			this.locationClient = new AMapLocationClient(getActivity());
			this.locationOption = new AMapLocationClientOption();

			this.locationClient.setLocationListener(this);
			this.locationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

			this.locationClient.setLocationOption(this.locationOption);

			this.locationClient.startLocation();
		}
	}

	public void deactivate() {
		this.locationChangedListener = null;
		if (this.locationClient != null) {
			this.locationClient.stopLocation();
			this.locationClient.onDestroy();
		}
		// Nulling the client lets the next activate build a fresh one.
		this.locationClient = null;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_map, container,
				false);
		this.positions = new ArrayList();

		this.mapView = ((MapView) this.rootView.findViewById(R.id.map));
		// The MapView receives onCreate with the saved state before initMap calls getMap on it.
		this.mapView.onCreate(savedInstanceState);

		initMap();
		loadTrail();
		// Message 0 is due five seconds after the view is made.
		handler.sendEmptyMessageDelayed(0, 5000);
		return this.rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		// The 5 s trail refresh reposts itself, so it is stopped with the fragment.
		handler.removeMessages(0);
		this.mapView.onDestroy();
	}

	public void onLocationChanged(AMapLocation amapLocation) {
		// Fixes are dropped while deactivated or when none is given.
		if (this.locationChangedListener == null || amapLocation == null) {
			return;
		}
		// Error code 0 marks a good fix; any other code is logged with its message.
		if ((amapLocation != null) && (amapLocation.getErrorCode() == 0)) {
			if (!this.firstFix) {
				this.aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
				this.aMap.moveCamera(CameraUpdateFactory
						.changeLatLng(new LatLng(amapLocation.getLatitude(),
								amapLocation.getLongitude())));
				this.locationChangedListener.onLocationChanged(amapLocation);
				this.firstFix = true;
			}
		} else
			Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": "
					+ amapLocation.getErrorInfo());
	}

	// Marker clicks are not handled; returning false keeps the map's default behaviour.
	public boolean onMarkerClick(Marker marker) {
		if (this.aMap != null) {
			if (marker.equals(this.startMarker)) {
				;
			} else if (marker.equals(this.endMarker)) {
			}
		}
		return false;
	}

	public void onPause() {
		super.onPause();
		this.mapView.onPause();
	}

	public void onResume() {
		super.onResume();
		this.mapView.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.mapView.onSaveInstanceState(outState);
	}
}
