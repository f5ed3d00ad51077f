/*
 * On a header pull, waits one second on a Handler bound to the calling thread's looper, then runs
 * HomeRefreshTask.
 */
package com.obsavo.fragment;

import android.os.Handler;

import com.obsavo.view.OnHeaderRefreshListener;
import com.obsavo.view.PullToRefreshView;

class HomeRefreshListener implements OnHeaderRefreshListener {

	final HomeFragment parent;

	HomeRefreshListener(HomeFragment fragment) {
		this.parent = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new HomeRefreshTask(this), 1000);
	}
}
