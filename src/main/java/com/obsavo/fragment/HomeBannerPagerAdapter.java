/*
 * Feeds HomeFragment2's bannerViews to a ViewPager as an endless loop. The count is
 * Integer.MAX_VALUE, and each position wraps onto the list by modulo, so the same few view objects
 * are handed out again and again.
 */
package com.obsavo.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HomeBannerPagerAdapter extends PagerAdapter {
	final HomeFragment2 fragment;

	HomeBannerPagerAdapter(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container,
			int position, Object object) {
	}

	// 无限循环轮播
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container,
			int position) {
		// addView throws if the view still has a parent, as when a wrapped position reuses an
		// attached view; the empty catch skips the add and the view is still returned.
		try {
			if (fragment.bannerViews != null) {
				container
						.addView((View) fragment.bannerViews.get(position
								% fragment.bannerViews.size()));
			}
		} catch (Exception e) {
		}
		// For example with 3 views, position 4 maps to index 1. A null or empty bannerViews throws
		// here.
		return fragment.bannerViews
				.get(position % fragment.bannerViews.size());
	}

	@Override
	public boolean isViewFromObject(View view,
			Object object) {
		return view == object;
	}
}
