package com.obsavo.fragment;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obsavo.util.ApiHelper;

/**
 * HomeFragment's location listener: saves coordinates and address parts to preferences like
 * LocationListener does for HomeFragment2. HomeFragment's city view is private, so the city shows
 * only through the saved "location_city". Error codes are only logged.
 */
class HomeLocationListener implements AMapLocationListener {
	final HomeFragment fragment;

	HomeLocationListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location == null || fragment.getActivity() == null) {
			return;
		}
		if (location.getErrorCode() == 0) {
			ApiHelper.savePrefString(fragment.getActivity(), "lat", location.getLatitude() + "");
			ApiHelper.savePrefString(fragment.getActivity(), "lng", location.getLongitude() + "");
			ApiHelper.savePrefString(fragment.getActivity(), "location_city", location.getCity());
			ApiHelper.savePrefString(fragment.getActivity(), "location_province", location.getProvince());
			ApiHelper.savePrefString(fragment.getActivity(), "location_area", location.getDistrict());
			ApiHelper.savePrefString(fragment.getActivity(), "streetNum", location.getStreetNum());
			ApiHelper.savePrefString(fragment.getActivity(), "street", location.getStreet());
		} else {
			Log.e("AmapError", "location Error, ErrCode:" + location.getErrorCode()
					+ ", errInfo:" + location.getErrorInfo());
		}
	}
}
