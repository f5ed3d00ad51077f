/*
 * Runs once after the launch delay. It opens MainActivity if the guide has been seen and
 * GuideActivity otherwise, finishing the launch screen in both cases so back does not return to
 * it.
 */
package com.obsavo;

import android.content.Intent;

class LaunchRunnable implements Runnable {
	final LaunchActivity launchActivity;

	LaunchRunnable(LaunchActivity activity) {
		this.launchActivity = activity;
	}

	@Override
	public void run() {
		if (launchActivity.guideSeen) {
			launchActivity.startActivity(new Intent(launchActivity, MainActivity.class));
			launchActivity.finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(launchActivity, GuideActivity.class);
			launchActivity.startActivity(intent);
			launchActivity.finish();
		}
	}
}
