/*
 * Feeds the banner ViewPager an effectively unbounded number of pages that cycle through
 * activity.adViews.
 */
package com.obsavo.activity.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GoodsDetailPagerAdapter extends PagerAdapter {
    final GoodsDetailActivity activity;
    
    GoodsDetailPagerAdapter(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the user swipe far in either direction from the middle start
        // chosen by GoodsDetailHandler.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        try {
            if (activity.adViews != null) {
                // Pages map to views by modulo: position 7 with 3 views shows view 1. Exceptions
                // from addView are caught and ignored, and the view is still returned.
                container.addView(activity.adViews.get(position % activity.adViews.size()));
            }
        } catch (Exception e) {

        }
        return activity.adViews.get(position % activity.adViews.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
