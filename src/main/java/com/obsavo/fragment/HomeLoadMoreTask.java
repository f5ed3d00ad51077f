/*
 * Raises the HomeFragment page before calling loadHomeData so that call sees the next page, then
 * ends the footer refresh.
 */
package com.obsavo.fragment;

class HomeLoadMoreTask implements Runnable {

	final HomeLoadMoreListener parent;

	HomeLoadMoreTask(HomeLoadMoreListener parent) {
		this.parent = parent;
	}

	public void run() {
		parent.parent.page++;
		parent.parent.loadHomeData();
		parent.parent.refreshView.onFooterRefreshComplete();
	}
}
