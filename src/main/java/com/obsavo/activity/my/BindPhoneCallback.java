/*
 * Reports the result of binding a new phone number from ChangePhoneActivity2.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class BindPhoneCallback extends RequestCallBack {
	final ChangePhoneActivity2 activity;

	BindPhoneCallback(ChangePhoneActivity2 ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "绑定失败");

		// An "Unauthorized" failure message also opens LoginActivity, after the failure toast.
		if ("Unauthorized".equals(msg)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		// A body containing "statusCode" means a login is needed. Otherwise the bind succeeded and
		// the activity stays open.
		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			ApiHelper.showToast(activity, "绑定成功");
		}
	}
}
