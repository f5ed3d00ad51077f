/*
 * Serves the HomeFragment banner pages from bannerViews, reusing the same View objects across the
 * repeating indexes and never removing them from the container.
 */
package com.obsavo.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless banner. Page p shows bannerViews item p % size, so indexes repeat forever.
 */
class HomeBannerAdapter extends PagerAdapter {
	final HomeFragment fragment;

	HomeBannerAdapter(HomeFragment fragment) {
		this.fragment = fragment;
	}

	// 这个要设下一个大数，不然循环不了多少次
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
		try {
			// With n views, pages p and p + n share one View. Adding it again while it still sits
			// in the container throws IllegalStateException, which the catch absorbs.
			if (fragment.bannerViews != null)
				// 添加页卡
				container.addView(fragment.bannerViews.get(position
						% fragment.bannerViews.size()));
		} catch (Exception e) {
		}

		return fragment.bannerViews.get(position % fragment.bannerViews.size()); // 返回该页卡
	}

}
