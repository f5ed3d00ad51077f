package com.obsavo.view;

/**
 * Told when the list inside a PullToRefreshView is pulled up past its end and released.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
