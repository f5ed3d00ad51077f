/*
 * On a pull-up at the list footer, waits one second through a new Handler, then runs
 * HomeFooterRefreshTask to load the next page.
 */
package com.obsavo.fragment;

import android.os.Handler;

import com.obsavo.view.PullToRefreshView;

class HomeFooterRefreshListener implements com.obsavo.view.OnFooterRefreshListener {
	final HomeFragment2 fragment;

	HomeFooterRefreshListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new HomeFooterRefreshTask(this), 1000L);
	}
}
