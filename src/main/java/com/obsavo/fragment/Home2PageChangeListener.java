package com.obsavo.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class Home2PageChangeListener implements OnPageChangeListener {

	final HomeFragment2 fragment;

	Home2PageChangeListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Dots follow goodsList. Page 1073741821 with 4 goods lights dot 1. currentPoint is the
		// previous dot.
		int index = arg0 % fragment.goodsList.size();
		fragment.pointGroup.getChildAt(fragment.currentPoint).setEnabled(false);
		fragment.pointGroup.getChildAt(index).setEnabled(true);
		fragment.currentPoint = index;
	}
}
