/*
 * Stops the HomeFragment banner from advancing on its own during a drag and raises needRefresh. On
 * release it restarts the advance after one second, and HomeTouchResetTask then clears
 * needRefresh.
 */
package com.obsavo.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.Timer;

class HomeTouchListener implements OnTouchListener {

	final HomeFragment parent;
	// One timer thread serves every release on this banner.
	private final Timer timer = new Timer();

	HomeTouchListener(HomeFragment fragment) {
		this.parent = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			parent.handler.removeMessages(0);
			parent.needRefresh = true;
			break;
		case MotionEvent.ACTION_UP:
			// Message 0 advances one page, and HomeBannerHandler keeps reposting it only once
			// initialized.
			parent.handler.sendEmptyMessageDelayed(0, 1000);
			timer.schedule(new HomeTouchResetTask(this), 1000);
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
