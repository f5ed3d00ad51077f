package com.obsavo.activity.home;

class PinTuanRefreshTask implements Runnable {
    final PinTuanRefreshListener refreshListener;
    
    PinTuanRefreshTask(PinTuanRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        // Increments page before loading; onFooterRefreshComplete follows as soon as loadPage returns.
        refreshListener.activity.page++;
        refreshListener.activity.loadPage();
        refreshListener.activity.refreshView.onFooterRefreshComplete();
    }
}
