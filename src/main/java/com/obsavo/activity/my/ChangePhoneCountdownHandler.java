/*
 * Counts down the resend delay on ChangePhoneActivity's code button. It uses what 0 messages that
 * are posted back to the activity's static handler.
 */
package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;

class ChangePhoneCountdownHandler extends Handler {
	final ChangePhoneActivity activity;

	ChangePhoneCountdownHandler(ChangePhoneActivity ma) {
		activity = ma;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.pendingSeconds = msg.arg1;
			activity.getCodeView.setText("重新获取(" + activity.pendingSeconds + ")");

			// The count drops by one each second. When it reaches 0, the numbered label is
			// replaced at once by the plain one.
			if (activity.pendingSeconds > 0) {
				activity.pendingSeconds--;

				Message msg2 = new Message();
				msg2.what = 0;
				msg2.arg1 = activity.pendingSeconds;
				ChangePhoneActivity.handler.sendMessageDelayed(msg2, 1000);
			} else {
				activity.getCodeView.setText("重新获取");
			}
			break;
		}
	}
}
