package com.obsavo.view;

/**
 * Told when the list inside a PullToRefreshView is pulled down past its top and released.
 */
public interface OnFooterRefreshListener2 {
	void onHeaderRefresh(PullToRefreshView view);
}
