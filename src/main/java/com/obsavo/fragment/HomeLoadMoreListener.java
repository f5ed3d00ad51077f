/*
 * On a footer pull, waits one second on a Handler bound to the calling thread's looper, then runs
 * HomeLoadMoreTask.
 */
package com.obsavo.fragment;

import android.os.Handler;

import com.obsavo.view.OnFooterRefreshListener;
import com.obsavo.view.PullToRefreshView;

class HomeLoadMoreListener implements OnFooterRefreshListener {

	final HomeFragment parent;

	HomeLoadMoreListener(HomeFragment fragment) {
		this.parent = fragment;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		new Handler().postDelayed(new HomeLoadMoreTask(this), 1000);
	}
	
}
