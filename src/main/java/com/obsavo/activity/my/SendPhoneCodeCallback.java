/*
 * Handles the reply to sending a verification code for the current phone in ChangePhoneActivity,
 * dismissing the loading indicator on every path.
 */
package com.obsavo.activity.my;

import android.content.Intent;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class SendPhoneCodeCallback extends RequestCallBack {
	final ChangePhoneActivity activity;

	SendPhoneCodeCallback(ChangePhoneActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "获取验证码失败");
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		// A body containing "statusCode" opens LoginActivity without starting the countdown.
		if (result.contains("statusCode")) {
			ApiHelper.dismissLoading();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			ApiHelper.showToast(activity, "验证码发送成功");
			// Posting 60 in arg1 to the activity's static handler starts its countdown at 60.
			Message msg = Message.obtain();
			msg.what = 0;
			msg.arg1 = 60;
			ChangePhoneActivity.handler.sendMessage(msg);
			ApiHelper.dismissLoading();
		}
	}
}
