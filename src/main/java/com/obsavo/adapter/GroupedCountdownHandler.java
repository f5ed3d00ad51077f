package com.obsavo.adapter;

import android.os.Handler;
import android.os.Message;

import com.obsavo.bean.CountdownBean;
import com.obsavo.util.ApiHelper;

/**
 * Created with no Looper argument, so it is bound to the thread that builds the adapter.
 */
class GroupedCountdownHandler extends Handler {
	final GroupedGoodsAdapter owner;

	GroupedCountdownHandler(GroupedGoodsAdapter owner) {
		this.owner=owner;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Decrements each positive countdown and shows the ended text for the others. It
			// re-posts only while at least one countdown was positive, so the chain ends when all
			// are at zero, and the next countdown child bound starts a new one.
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
