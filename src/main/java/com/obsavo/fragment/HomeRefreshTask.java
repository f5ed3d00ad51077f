/*
 * Hands refreshView to ApiHelper.stopRefreshDelayed, then resets HomeFragment to page 1 before
 * reloading.
 */
package com.obsavo.fragment;

import com.obsavo.util.ApiHelper;

class HomeRefreshTask implements Runnable {

	final HomeRefreshListener parent;

	HomeRefreshTask(HomeRefreshListener parent) {
		this.parent = parent;
	}

	public void run() {
		ApiHelper.stopRefreshDelayed(parent.parent.refreshView);
		parent.parent.page = 1;
		parent.parent.loadHomeData();
	}

}
