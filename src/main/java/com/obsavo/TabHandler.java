/*
 * Switches MainActivity's tab by message. A what value of 0 to 3 sets currentTab and runs
 * onTabClicked1 with that tab's button, whose id selects the same index again; other values are
 * ignored.
 */
package com.obsavo;

import android.os.Handler;
import android.os.Message;

class TabHandler extends Handler {
	final MainActivity mainActivity;

	TabHandler(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			mainActivity.currentTab = 0;
			mainActivity.onTabClicked1(mainActivity.tabButtons[0]);
			break;
		case 1:
			mainActivity.currentTab = 1;
			mainActivity.onTabClicked1(mainActivity.tabButtons[1]);
			break;
		case 2:
			mainActivity.currentTab = 2;
			mainActivity.onTabClicked1(mainActivity.tabButtons[2]);
			break;
		case 3:
			mainActivity.currentTab = 3;
			mainActivity.onTabClicked1(mainActivity.tabButtons[3]);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
