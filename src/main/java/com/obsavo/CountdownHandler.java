/*
 * Runs the verification-code countdown on RegisterActivity's button. A what-0 message with n in
 * arg1 shows n and then reposts itself with n-1 one second later; when n reaches 0, the button is
 * enabled again and shows its plain label.
 */
package com.obsavo;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final RegisterActivity registerActivity;

	CountdownHandler(RegisterActivity activity) {
		this.registerActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			registerActivity.countdown = msg.arg1;
			registerActivity.verifyButton.setText("重新获取("
					+ registerActivity.countdown + ")");
			if (registerActivity.countdown > 0) {
				// countdown already holds n-1 while n is on screen, so it reads 0 during the whole
				// final "(1)" second.
				registerActivity.countdown--;
				Message m = new Message();
				m.what = 0;
				m.arg1 = registerActivity.countdown;
				RegisterActivity.countdownHandler.sendMessageDelayed(m, 1000L);
			} else {
				registerActivity.enableVerifyButton();
				registerActivity.verifyButton.setText("重新获取");
			}

			break;

		default:

			break;

		}
	}
}
