/*
 * Moves HomeFragment2 to the next page, requests its goods, then closes the footer refresh without
 * waiting for the reply.
 */
package com.obsavo.fragment;

class HomeFooterRefreshTask implements Runnable {
	final HomeFooterRefreshListener listener;

	HomeFooterRefreshTask(HomeFooterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.page++;
		listener.fragment.loadGoods();
		listener.fragment.refreshView.onFooterRefreshComplete();
	}
}
