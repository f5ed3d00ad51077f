// Stand-in for the AMap SDK's CameraUpdateFactory (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom, null);
	}

	public static CameraUpdate changeLatLng(LatLng target) {
		return new CameraUpdate(null, target);
	}
}
