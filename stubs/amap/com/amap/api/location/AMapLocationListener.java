// Stand-in for the AMap SDK's AMapLocationListener (a device location service and map renderer that are not rebuilt here).
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
