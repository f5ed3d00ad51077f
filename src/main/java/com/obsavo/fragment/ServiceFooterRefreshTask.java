/*
 * Advances ServiceFragment to the next page, requests it, then closes the footer refresh without
 * waiting for the reply.
 */
package com.obsavo.fragment;

class ServiceFooterRefreshTask implements Runnable {
	final ServiceFooterRefreshListener listener;

	ServiceFooterRefreshTask(
			ServiceFooterRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.fragment.page++;
		listener.fragment.loadServices();
		listener.fragment.refreshView.onFooterRefreshComplete();
	}
}
