/*
 * Handles the reply to a password change from ChangePwdActivity. A failure shows a toast, and a
 * body containing "statusCode" opens LoginActivity. Any other body shows a success toast and
 * closes the activity.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class ChangePasswordCallback extends RequestCallBack {
	final ChangePwdActivity activity;

	ChangePasswordCallback(ChangePwdActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "修改密码失败");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			ApiHelper.showToast(activity, "修改密码成功");
			activity.finish();
		}
	}
}
