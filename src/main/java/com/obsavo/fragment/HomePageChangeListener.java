package com.obsavo.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class HomePageChangeListener implements OnPageChangeListener {

	final HomeFragment parent;

	HomePageChangeListener(HomeFragment fragment) {
		this.parent = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the virtual page to a dot. Page 1073741821 with 4 ads gives dot 1. currentPoint
		// holds the previously lit dot.
		int index = position % parent.adList.size();
		parent.pointGroup.getChildAt(index).setEnabled(true);
		parent.pointGroup.getChildAt(parent.currentPoint).setEnabled(false);
		parent.currentPoint = index;
	}
}
