/*
 * Drives the HomeFragment2 banner through three message codes. Code 2 installs the pager adapter
 * and jumps to a start page, and 6 builds the dots and starts or stops rotation. Code 0 advances
 * one page and, once initialized, reposts itself every 2 seconds.
 */
package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class Home2BannerHandler extends Handler {

	final HomeFragment2 fragment;

	Home2BannerHandler(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 定时执行这个case
			// 跳转页卡
			fragment.viewPager.setCurrentItem(fragment.viewPager
					.getCurrentItem() + 1);
			if (fragment.initialized) {
				fragment.handler.sendEmptyMessageDelayed(0, 2000);
				// 2秒后再次发送消息，用以在广告页面初始化时启动自动轮换
			}
			break;
		case 2:
			int position = 0;

			if (fragment.goodsList != null && fragment.goodsList.size() > 1) {
				// 1073741823 is half of Integer.MAX_VALUE. With 4 goods the remainder is 3, so the
				// start page becomes 1073741820, which maps to item 0.
				position = 1073741823 - 1073741823
						% fragment.goodsList.size();
				// 让这个数字是页卡总数的整数倍
			}
			fragment.viewPager.setAdapter(new HomeBannerPagerAdapter(fragment));
			fragment.viewPager.setCurrentItem(position);
			break;
		case 6:
			fragment.buildPoints();
			if (fragment.goodsList.size() > 1) {
				fragment.initialized = true;
				fragment.handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				fragment.handler.removeMessages(0);
			}
			break;
		}
	}
}
