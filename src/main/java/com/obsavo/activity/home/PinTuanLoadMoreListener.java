/*
 * Handles the header pull on PinTuanActivity's PullToRefreshView by scheduling PinTuanLoadMoreTask
 * on a Handler bound to the calling thread's looper.
 */
package com.obsavo.activity.home;

import android.os.Handler;

import com.obsavo.view.OnHeaderRefreshListener;
import com.obsavo.view.PullToRefreshView;

class PinTuanLoadMoreListener implements OnHeaderRefreshListener {
    final PinTuanActivity activity;
    
    PinTuanLoadMoreListener(PinTuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull waits 1000 ms, then PinTuanLoadMoreTask reloads from page 1.
        new Handler().postDelayed(
                new PinTuanLoadMoreTask(this)
                , 1000);
    }
}
