package com.obsavo.view;

/**
 * Told when the list inside a PullToRefreshView is pulled down past its top and released.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
