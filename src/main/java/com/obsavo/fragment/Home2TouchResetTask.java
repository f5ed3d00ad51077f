/*
 * Clears needRefresh on HomeFragment2, running on the Timer's own thread, not the UI thread.
 */
package com.obsavo.fragment;

import java.util.TimerTask;

class Home2TouchResetTask extends TimerTask {

	final Home2TouchListener parent;

	Home2TouchResetTask(Home2TouchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.fragment.needRefresh = false;
	}
}
