// Stand-in for the AMap SDK's BitmapDescriptorFactory (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
