package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class MapRefreshHandler extends Handler {
	final MapFragment fragment;

	MapRefreshHandler(MapFragment mapfragment) {
		fragment = mapfragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			return;
		case 0:
			fragment.loadTrail();
			// Message 0 loads the trail and posts itself again to fragment.handler, repeating
			// every 5 seconds.
			fragment.handler.sendEmptyMessageDelayed(0, 5000L);
		}
	}
}
