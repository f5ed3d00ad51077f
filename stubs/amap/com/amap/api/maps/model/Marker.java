// Stand-in for the AMap SDK's Marker (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps.model;

/** A marker placed on the map; equal only to itself. */
public class Marker {
	private final LatLng position;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
