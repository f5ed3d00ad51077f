/*
 * Schedules the header spinner to stop, resets ServiceFragment to page 1 and reloads its services,
 * so the next footer load asks for page 2.
 */
package com.obsavo.fragment;

import com.obsavo.util.ApiHelper;

class ServiceHeaderRefreshTask implements Runnable {
	final ServiceHeaderRefreshListener listener;

	ServiceHeaderRefreshTask(
			ServiceHeaderRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		ApiHelper.stopRefreshDelayed(listener.fragment.refreshView);
		listener.fragment.page = 1;
		listener.fragment.loadServices();
	}
}
