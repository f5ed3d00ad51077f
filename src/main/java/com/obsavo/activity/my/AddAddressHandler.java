/*
 * Applies address-picker messages to AddAddressActivity on the handler's thread; message 1 stores
 * the region name and message 2 the city name.
 */
package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;

class AddAddressHandler extends Handler {
	final AddAddressActivity addressActivity;

	AddAddressHandler(AddAddressActivity addressActivity) {
		this.addressActivity = addressActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			addressActivity.defaultRegionName = (String) msg.obj;
			break;

		case 2:
			addressActivity.defaultCityName = (String) msg.obj;
			break;

		case 3:
			String area = (String) msg.obj;
			addressActivity.regionLevel = msg.arg1;
			// Joins the stored region and city names with obj, so messages 1 and 2 must arrive
			// before message 3 or older or null names show.
			addressActivity.areaNameView.setText(addressActivity.defaultRegionName
					+ addressActivity.defaultCityName + area);
			break;
		}
	}
}
