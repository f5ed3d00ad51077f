/*
 * Stops the HomeFragment2 banner from advancing on its own while the finger moves, and raises
 * needRefresh during the drag. On release it restarts the advance after one second, and
 * Home2TouchResetTask then clears needRefresh.
 */
package com.obsavo.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.Timer;

class Home2TouchListener implements OnTouchListener {

	final HomeFragment2 fragment;
	// One timer thread serves every release on this banner.
	private final Timer timer = new Timer();

	Home2TouchListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			fragment.handler.removeMessages(0);
			fragment.needRefresh = true;
			break;
		case MotionEvent.ACTION_UP:
			// Message 0 advances one page, and Home2BannerHandler keeps reposting it only if
			// initialized.
			fragment.handler.sendEmptyMessageDelayed(0, 1000);
			timer.schedule(new Home2TouchResetTask(this), 1000);
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		// Returning false lets the view handle the touch itself.
		return false;
	}
}
