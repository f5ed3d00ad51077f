package com.obsavo.activity.home;

import android.os.Handler;

import com.obsavo.view.OnFooterRefreshListener;
import com.obsavo.view.PullToRefreshView;

class PinTuanRefreshListener implements OnFooterRefreshListener {
    final PinTuanActivity activity;
    
    PinTuanRefreshListener(PinTuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull waits 1000 ms, then PinTuanRefreshTask advances to the next page.
        new Handler().postDelayed(
                new PinTuanRefreshTask(this)
                ,1000);
    }
}
