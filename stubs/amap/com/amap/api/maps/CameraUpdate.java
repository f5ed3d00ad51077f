// Stand-in for the AMap SDK's CameraUpdate (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** One camera change: a new zoom level or a new target, whichever is set. */
public class CameraUpdate {
	final Float zoom;
	final LatLng target;

	CameraUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
