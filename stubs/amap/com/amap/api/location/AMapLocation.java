// Stand-in for the AMap SDK's AMapLocation (a device location service and map renderer that are not rebuilt here).
package com.amap.api.location;

import android.location.Location;

/**
 * A position with an error code (0 means a usable fix) and the address parts found for it.
 */
public class AMapLocation extends Location {
	private int errorCode;
	private String errorInfo;
	private String city;
	private String province;
	private String district;
	private String street;
	private String streetNum;

	/** A fix copied from the device's location. */
	AMapLocation(Location location) {
		super(location);
	}

	/** A failed lookup: no position, only the error code and message. */
	AMapLocation(String provider, int errorCode, String errorInfo) {
		super(provider);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	void setAddress(String city, String province, String district,
			String street, String streetNum) {
		this.city = city;
		this.province = province;
		this.district = district;
		this.street = street;
		this.streetNum = streetNum;
	}
}
