// Stand-in for the AMap SDK's AMapLocationClient (a device location service and map renderer that are not rebuilt here).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Reports the device's last known location (GPS, then network, then passive provider), with its
 * address from Geocoder when the option asks for one. Results reach the listener on the main
 * looper, once, or every interval ms until stopLocation or onDestroy.
 */
public class AMapLocationClient {
	static final int ERROR_NO_LOCATION = 12;

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			AMapLocation location = locate();
			if (listener != null) {
				listener.onLocationChanged(location);
			}
			if (started && option.interval > 0) {
				handler.postDelayed(this, option.interval);
			} else {
				started = false;
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(locateTask);
		started = true;
		handler.post(locateTask);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation locate() {
		Location known = lastKnownLocation();
		if (known == null) {
			return new AMapLocation(LocationManager.PASSIVE_PROVIDER,
					ERROR_NO_LOCATION, "no location known");
		}
		AMapLocation location = new AMapLocation(known);
		if (option.needAddress) {
			fillAddress(location);
		}
		return location;
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		for (String provider : PROVIDERS) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// No permission for, or no such, provider: try the next one.
			}
		}
		return null;
	}

	private void fillAddress(AMapLocation location) {
		try {
			List<Address> addresses = new Geocoder(context, Locale.CHINA)
					.getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return;
			}
			Address address = addresses.get(0);
			String city = address.getLocality() != null ? address.getLocality()
					: address.getSubAdminArea();
			location.setAddress(city, address.getAdminArea(),
					address.getSubLocality(), address.getThoroughfare(),
					address.getSubThoroughfare());
		} catch (Exception e) {
			// No geocoder or no answer: the address parts stay null.
		}
	}
}
