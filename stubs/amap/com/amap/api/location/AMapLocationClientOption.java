// Stand-in for the AMap SDK's AMapLocationClientOption (a device location service and map renderer that are not rebuilt here).
package com.amap.api.location;

/**
 * Settings read by AMapLocationClient. interval is in milliseconds; 0 (the default) asks for one
 * fix only.
 */
public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Hight_Accuracy
	}

	AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	boolean needAddress = true;
	boolean wifiActiveScan;
	boolean mockEnable;
	long interval;

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}
}
