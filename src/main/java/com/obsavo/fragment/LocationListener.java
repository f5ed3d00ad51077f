/*
 * Takes AMap location fixes for HomeFragment2. A fix with error code 0 is saved to string
 * preferences under keys for latitude, longitude, city, province, district, street and street
 * number, and its city is shown. Any other code is only logged.
 */
package com.obsavo.fragment;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.obsavo.util.ApiHelper;

class LocationListener implements AMapLocationListener {
	final HomeFragment2 fragment;

	LocationListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	// 定位后的回调函数
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location is ignored and an error fix writes nothing, so values saved earlier
		// stay.
		if (location != null) {
			if (location.getErrorCode() == 0) {
				// Coordinates are stored as text through string concatenation, so latitude 31.2 is
				// saved as "31.2".
				ApiHelper.savePrefString(fragment.getActivity(), "lat", location.getLatitude() + "");
				ApiHelper.savePrefString(fragment.getActivity(), "lng", location.getLongitude() + "");
				
				// The city is kept in locationCity, saved as location_city and shown in cityText.
				fragment.locationCity = location.getCity();
				String province = location.getProvince();
				String area = location.getDistrict();
				String street = location.getStreet();
				String streetNum = location.getStreetNum();
				ApiHelper.savePrefString(fragment.getActivity(),
						"location_city", fragment.locationCity);
				ApiHelper.savePrefString(fragment.getActivity(),
						"location_province", province);
				ApiHelper.savePrefString(fragment.getActivity(),
						"location_area", area);
				ApiHelper.savePrefString(fragment.getActivity(),
						"streetNum", streetNum);
				ApiHelper.savePrefString(fragment.getActivity(),
						"street", street);
				fragment.cityText.setText(fragment.locationCity);
			} else {
				// 显示错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ location.getErrorCode() + ", errInfo:"
						+ location.getErrorInfo());
			}
		}
	}
}
