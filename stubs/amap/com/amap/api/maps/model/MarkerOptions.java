// Stand-in for the AMap SDK's MarkerOptions (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps.model;

/** What a new marker should look like; each setter returns this. */
public class MarkerOptions {
	private LatLng position;
	private boolean draggable;
	private BitmapDescriptor icon;
	private boolean flat;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
