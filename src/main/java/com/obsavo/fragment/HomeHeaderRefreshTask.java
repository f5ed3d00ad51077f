/*
 * Schedules the header spinner to stop, resets HomeFragment2 to page 1 and reloads its goods, so
 * the next footer load requests page 2.
 */
package com.obsavo.fragment;

import com.obsavo.util.ApiHelper;

class HomeHeaderRefreshTask implements Runnable {
	final HomeHeaderRefreshListener listener;

	HomeHeaderRefreshTask(HomeHeaderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ApiHelper.stopRefreshDelayed(listener.fragment.refreshView);
		listener.fragment.page = 1;
		listener.fragment.loadGoods();
	}

}
