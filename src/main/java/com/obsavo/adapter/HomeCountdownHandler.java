package com.obsavo.adapter;

import android.os.Handler;
import android.os.Message;

import com.obsavo.bean.CountdownBean;
import com.obsavo.util.ApiHelper;

/**
 * Created with no Looper argument, so it runs on the Looper of the thread that builds the adapter,
 * where the TextViews are touched.
 */
class HomeCountdownHandler extends Handler {
	final HomeListAdapter owner;

	HomeCountdownHandler(HomeListAdapter owner) {
		this.owner=owner;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Counts down every positive entry by one and shows the ended text for the rest. The
			// next tick is posted only while some entry was still positive, so the chain stops
			// once all reach zero, and the next countdown row bound starts a new one.
			boolean active = false;
			for (int i = 0; i < owner.countdowns.size(); i++) {
				CountdownBean countdown = (CountdownBean) owner.countdowns.get(i);
				long miao = countdown.getMiao();
				if (miao > 0) {
					countdown.setMiao((miao - 1));
					countdown.getTimeTv().setText(
							ApiHelper.formatDuration(miao - 1));
					owner.countdowns.set(i, countdown);
					active = true;
				}else{
					countdown.getTimeTv().setText("已结束");
				}
			}
			if (active)
				owner.timerHandler.sendEmptyMessageDelayed(1, 1000);
			else
				owner.timerIdle = true;
			break;
		}
		super.handleMessage(msg);
	}
}
