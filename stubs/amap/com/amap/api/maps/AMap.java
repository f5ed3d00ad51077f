// Stand-in for the AMap SDK's AMap (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's state without any drawing: its markers, the camera's zoom and target, and the
 * my-location position fed by the location source.
 */
public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private OnMarkerClickListener markerClickListener;
	private boolean myLocationEnabled;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private Location myLocation;
	private float zoom;
	private LatLng target;

	AMap() {
	}

	public void setLocationSource(LocationSource source) {
		this.locationSource = source;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** Enabling with a location source set activates that source for the my-location layer. */
	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
		if (enabled && locationSource != null) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		}
	}

	public void setMyLocationType(int type) {
		this.myLocationType = type;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.zoom != null) {
			zoom = update.zoom;
		}
		if (update.target != null) {
			target = update.target;
		}
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	/** Adds one marker per option. moveToCenter is ignored: the camera stays where it is. */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options,
			boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		for (MarkerOptions option : options) {
			added.add(new Marker(option.getPosition()));
		}
		markers.addAll(added);
		return added;
	}

	/** The position the location source last reported to the my-location layer, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	/** A copy of the markers now on the map. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}
}
