/*
 * Keeps the HomeFragment2 banner dots in step with the selected page; only onPageSelected does any
 * work.
 */
package com.obsavo.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class Home2PageChangeListener implements OnPageChangeListener {

	final HomeFragment2 fragment;

	Home2PageChangeListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Dots follow goodsList. Page 1073741821 with 4 goods lights dot 1. currentPoint is the
		// previous dot.
		int index = position % fragment.goodsList.size();
		// Disabling the old dot before enabling the new one keeps the dot lit when both are the
		// same. An empty goodsList makes the modulo throw.
		fragment.pointGroup.getChildAt(fragment.currentPoint).setEnabled(false);
		fragment.pointGroup.getChildAt(index).setEnabled(true);
		fragment.currentPoint = index;
	}
}
