package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Builds AddAddressActivity's region label. Messages 1 and 2 store the first two name parts.
 * Message 3 stores arg1 as the level and shows all three parts joined with no separator. A part
 * not yet received appears as "null".
 */
class AddAddressHandler extends Handler {
	final AddAddressActivity addressActivity;

	AddAddressHandler(AddAddressActivity addaddressactivity) {
		addressActivity = addaddressactivity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			addressActivity.defaultRegionName = (String) message.obj;
			break;

		case 2:
			addressActivity.defaultCityName = (String) message.obj;
			break;

		case 3:
			String s = (String) message.obj;
			addressActivity.regionLevel = message.arg1;
			TextView textview = addressActivity.areaNameView;
			StringBuilder stringbuilder = new StringBuilder();
			String s1 = stringbuilder
					.append(addressActivity.defaultRegionName)
					.append(addressActivity.defaultCityName)
					.append(s).toString();
			textview.setText(s1);
			break;
		}
	}
}
