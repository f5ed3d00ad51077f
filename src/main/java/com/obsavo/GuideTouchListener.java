package com.obsavo;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class GuideTouchListener implements View.OnTouchListener {
	final GuideActivity guideActivity;

	GuideTouchListener(GuideActivity activity) {
		this.guideActivity = activity;
	}

	/**
	 * Acts on a touch while currentPage is 1 and the guide is not already finishing, so a down and
	 * an up open one MainActivity. It opens MainActivity, stores "first" as true so the launch
	 * screen skips the guide next time, and finishes. Returning false passes the event on to the
	 * click listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (guideActivity.currentPage == 1 && !guideActivity.isFinishing()) {
			Intent intent = new Intent();
			intent.setClass(guideActivity, MainActivity.class);
			guideActivity.startActivity(intent);
			guideActivity.prefs = guideActivity.getSharedPreferences("zhuoyue",
					Context.MODE_PRIVATE);
			guideActivity.prefs.edit().putBoolean("first", true).commit();
			guideActivity.finish();
		}
		return false;
	}
}
