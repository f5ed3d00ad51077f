/*
 * Keeps the banner dot indicator in step with the endless pager by mapping each selected position
 * back to an ad index.
 */
package com.obsavo.activity.home;

import android.support.v4.view.ViewPager;

class GoodsDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final GoodsDetailActivity activity;
    
    GoodsDetailPageChangeListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 ads, position 1073741824 gives index 1. The dot at the old currentPage is
        // disabled and the dot at the new index enabled, and currentPage then records the new
        // index.
        int newPage = position % activity.ads.size();
        activity.pointGroup.getChildAt(activity.currentPage).setEnabled(false);
        activity.pointGroup.getChildAt(newPage).setEnabled(true);
        activity.currentPage = newPage;
    }
}
