/*
 * Runnable posted by ApiHelper.stopRefreshDelayed that ends a pull-to-refresh animation, or does
 * nothing when the view is null.
 */
package com.obsavo.util;

import com.obsavo.view.PullToRefreshView;

final class RefreshRunnable implements Runnable {

	final PullToRefreshView refreshView;

	RefreshRunnable(PullToRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	public void run() {
		if (refreshView != null) {
			refreshView.onRefreshComplete();
		}
	}
}
