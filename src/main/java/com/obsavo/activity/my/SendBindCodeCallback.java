/*
 * After a verification code is sent for the new phone, shows a toast and starts
 * ChangePhoneActivity2's countdown. It does this by posting what 0 with arg1 60 to the activity's
 * static handler.
 */
package com.obsavo.activity.my;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

class SendBindCodeCallback extends RequestCallBack {
	final ChangePhoneActivity2 activity;

	SendBindCodeCallback(ChangePhoneActivity2 ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "获取验证码失败");
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// Every success body counts as sent; no "statusCode" check is made here.
		ApiHelper.showToast(activity, "验证码发送成功");
		Message msg = Message.obtain();
		msg.what = 0;
		msg.arg1 = 60;
		ChangePhoneActivity2.handler.sendMessage(msg);
		ApiHelper.dismissLoading();
	}
}
