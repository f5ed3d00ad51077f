/*
 * Clears MainActivity's backPressed flag when the exit timer fires, ending the second-press
 * window.
 */
package com.obsavo;

import java.util.TimerTask;

/**
 * 定时执行类
 */
public class ExitTimerTask extends TimerTask {
	final MainActivity mainActivity;

	public ExitTimerTask(MainActivity activity) {
		this.mainActivity=activity;
	}

	@Override
	public void run() {
		mainActivity.backPressed = false;
	}

}
