// Stand-in for the AMap SDK's UiSettings (a device location service and map renderer that are not rebuilt here).
package com.amap.api.maps;

/** The map's control settings; only kept, since nothing is drawn. */
public class UiSettings {
	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}
}
