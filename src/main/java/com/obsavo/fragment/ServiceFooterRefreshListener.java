/*
 * On a pull-up at the list footer, waits one second through a new Handler, then runs
 * ServiceFooterRefreshTask to fetch ServiceFragment's next page.
 */
package com.obsavo.fragment;

import android.os.Handler;

import com.obsavo.view.OnFooterRefreshListener;
import com.obsavo.view.PullToRefreshView;

class ServiceFooterRefreshListener implements OnFooterRefreshListener {
	final ServiceFragment fragment;

	ServiceFooterRefreshListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFooterRefresh(
			PullToRefreshView view) {
		new Handler().postDelayed(new ServiceFooterRefreshTask(this), 1000L);
	}
}
