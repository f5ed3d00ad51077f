/*
 * Verifies the old phone's code for ChangePhoneActivity. On success it opens ChangePhoneActivity2,
 * passing the activity's verifyCode as the "code" extra for the next step.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;

class VerifyOldPhoneCallback extends RequestCallBack {
	final ChangePhoneActivity activity;

	VerifyOldPhoneCallback(ChangePhoneActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only an "Unauthorized" failure gets a response, by opening LoginActivity; other failures
		// are silent.
		if ("Unauthorized".equals(msg)) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		// A body containing "statusCode" goes to login instead of the next step.
		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.startActivity(new Intent(activity, ChangePhoneActivity2.class).putExtra(
					"code", activity.verifyCode));
		}
	}
}
