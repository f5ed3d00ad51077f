package com.obsavo;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

/**
 * Answer to the registration (and password-reset) SMS request: on success the 60-second resend countdown starts; on
 * failure the verify button is usable again.
 */
class SendCodeCallBack extends RequestCallBack {
	final RegisterActivity registerActivity;

	SendCodeCallBack(RegisterActivity activity) {
		this.registerActivity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
		registerActivity.enableVerifyButton();
		ApiHelper.showToast(registerActivity, "获取验证码失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(registerActivity, "验证码发送成功");
		// what 0 with arg1 60 starts CountdownHandler, which then re-posts its own ticks.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = 60;
		RegisterActivity.countdownHandler.sendMessage(msg);
	}
}
