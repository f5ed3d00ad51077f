/*
 * Clears needRefresh on HomeFragment, running on the Timer's own thread, not the UI thread.
 */
package com.obsavo.fragment;

import java.util.TimerTask;

class HomeTouchResetTask extends TimerTask {

	final HomeTouchListener parent;

	HomeTouchResetTask(HomeTouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.needRefresh = false;
	}
}
