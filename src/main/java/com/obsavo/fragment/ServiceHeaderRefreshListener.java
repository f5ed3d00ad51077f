/*
 * On a pull-down at the list header, waits one second through a new Handler, then runs
 * ServiceHeaderRefreshTask to reload ServiceFragment from page one.
 */
package com.obsavo.fragment;

import android.os.Handler;

import com.obsavo.view.OnHeaderRefreshListener;
import com.obsavo.view.PullToRefreshView;

class ServiceHeaderRefreshListener implements OnHeaderRefreshListener {
	final ServiceFragment fragment;

	ServiceHeaderRefreshListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(
			PullToRefreshView view) {
		new Handler().postDelayed(new ServiceHeaderRefreshTask(this), 1000L);
	}
}
