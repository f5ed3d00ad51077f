/*
 * Restarts PinTuanActivity's list at page 1. The refresh view is told to stop, page is reset, and
 * loadPage runs, which PinTuanLoadCallBack treats as a replacement.
 */
package com.obsavo.activity.home;

import com.obsavo.util.ApiHelper;

class PinTuanLoadMoreTask implements Runnable {
    final PinTuanLoadMoreListener loadMoreListener;
    
    PinTuanLoadMoreTask(PinTuanLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run() {
        ApiHelper.stopRefreshDelayed(loadMoreListener.activity.refreshView);
        loadMoreListener.activity.page = 1;
        loadMoreListener.activity.loadPage();
    }
}
