/*
 * Checks the old password for ChangePwdActivity. Only when the reply holds no "statusCode" does it
 * continue with submitPasswordChange, so the change request waits on this check. Either an
 * "Unauthorized" failure or a "statusCode" body opens LoginActivity; other failures do nothing.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;

class OldPasswordCallback extends RequestCallBack {
	final ChangePwdActivity activity;

	OldPasswordCallback(ChangePwdActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if ("Unauthorized".equals(msg)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.submitPasswordChange();
		}
	}
}
