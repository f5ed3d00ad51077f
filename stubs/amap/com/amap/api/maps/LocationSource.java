// Stand-in for the AMap SDK's LocationSource (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps;

import android.location.Location;

/** Supplies positions to the map's my-location layer. */
public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
