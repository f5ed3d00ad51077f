package com.obsavo.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class HomePageChangeListener implements OnPageChangeListener {

	final HomeFragment parent;

	HomePageChangeListener(HomeFragment fragment) {
		this.parent = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Maps the virtual page to a dot. Page 1073741821 with 4 ads gives dot 1. currentPoint
		// holds the previously lit dot.
		int index = arg0 % parent.adList.size();
		parent.pointGroup.getChildAt(index).setEnabled(true);
		parent.pointGroup.getChildAt(parent.currentPoint).setEnabled(false);
		parent.currentPoint = index;
	}
}
