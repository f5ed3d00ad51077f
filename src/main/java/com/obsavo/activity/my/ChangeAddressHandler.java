/*
 * Builds the area label of ChangeAddressActivity from messages: what 1 stores a region label, what
 * 2 stores a city name, and what 3 carries an area name with its id in arg1.
 */
package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;

class ChangeAddressHandler extends Handler {
	final ChangeAddressActivity activity;

	ChangeAddressHandler(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			activity.regionLabel = (String) msg.obj;
			break;
		case 2:
			activity.pendingCity = (String) msg.obj;
			break;
		case 3:
			String area = (String) msg.obj;
			activity.areaId = msg.arg1;
			// Messages 1 and 2 must arrive first; otherwise earlier or null parts are joined into
			// the label.
			activity.areaNameView.setText(activity.regionLabel + activity.pendingCity + area);
			break;
		}
	}
}
