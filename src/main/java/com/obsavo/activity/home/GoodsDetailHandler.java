/*
 * Drives the timed parts of the goods detail page on the main thread through four message codes.
 * These are banner setup (6), banner auto-advance (0), pager reset (2) and a shipping countdown
 * (1). Cases 0 and 1 post themselves again, so each repeats until its stop condition holds.
 */
package com.obsavo.activity.home;

import android.os.Handler;
import android.os.Message;

import com.obsavo.util.ApiHelper;

class GoodsDetailHandler extends Handler {
    final GoodsDetailActivity activity;
    
    GoodsDetailHandler(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            activity.loadAds();
            // Auto-advance runs only with two or more ads; otherwise any queued advance message is
            // removed.
            if (activity.ads.size() > 1) {
                activity.isLoaded = true;
                activity.handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                activity.handler.removeMessages(0);
            }
            break;
        case 0:
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
            if (activity.isLoaded) {
                activity.handler.sendEmptyMessageDelayed(0, 2000);
            }
            break;
        case 2:
            int currentPage = 0;
            if (activity.ads != null && activity.ads.size() > 1) {
                // Starts near the middle of the endless pager, aligned to ad 0. With 3 ads,
                // 1073741823 % 3 is 0, so the start page is 1073741823; with 2 ads it is
                // 1073741822.
                currentPage = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % activity.ads.size();
            }
            activity.viewPager.setAdapter(new GoodsDetailPagerAdapter(activity));
            activity.viewPager.setCurrentItem(currentPage);
            break;
        case 1:
            boolean isRun = false;

            // countdownTime drops by one on each one-second tick. At 0 or below, the fixed end
            // text is shown and no further tick is posted.
            if (activity.countdownTime <= 0) {
                activity.timeView.setText("已结束");
            } else {
                isRun = true;
                activity.countdownTime -= 1;
                activity.timeView.setText(ApiHelper.formatDuration(activity.countdownTime) + "  后发货");
            }

            if (isRun) {
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            }
            break;
        }
    }
}
