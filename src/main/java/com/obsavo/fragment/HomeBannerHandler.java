/*
 * Runs the HomeFragment banner through three message codes. Code 2 sets a HomeBannerAdapter and
 * jumps to a start page, and 6 builds the dots and starts or stops rotation by ad count. Code 0
 * advances one page and, once initialized, reposts itself every 2 seconds.
 */
package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class HomeBannerHandler extends Handler {
	final HomeFragment fragment;

	HomeBannerHandler(HomeFragment fragment) {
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

			if (fragment.adList != null && fragment.adList.size() > 1) {
				// With 3 ads the remainder is 0, so the start page stays 1073741823, which maps to
				// ad 0.
				position = 1073741823 - 1073741823
						% fragment.adList.size();
				// 让这个数字是页卡总数的整数倍
			}
			fragment.viewPager.setAdapter(new HomeBannerAdapter(fragment));
			fragment.viewPager.setCurrentItem(position);
			break;
		case 6:
			fragment.buildPoints();
			if (fragment.adList.size() > 1) {

				fragment.initialized = true;
				fragment.handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				fragment.handler.removeMessages(0);
			}
			break;
		}
	}
}
