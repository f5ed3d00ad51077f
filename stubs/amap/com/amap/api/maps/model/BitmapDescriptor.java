// Stand-in for the AMap SDK's BitmapDescriptor (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps.model;

/** A marker image, named by its drawable resource id. */
public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
