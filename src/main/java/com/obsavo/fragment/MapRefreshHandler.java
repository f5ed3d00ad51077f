/*
 * Polls for the trail: message 0 calls MapFragment.loadTrail and re-sends itself after 5 seconds
 * through the fragment's handler field, so one message starts a repeating loop.
 */
package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class MapRefreshHandler extends Handler {
	final MapFragment fragment;

	MapRefreshHandler(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 0:
			fragment.loadTrail();
			fragment.handler.sendEmptyMessageDelayed(0, 5000L);
		}
	}
}
