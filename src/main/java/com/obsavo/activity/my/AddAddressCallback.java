/*
 * Handles the server reply to an add-address request from ChangeAddressActivity. A reply body
 * containing "statusCode" is taken as a login prompt and opens LoginActivity. Any other body
 * counts as success: it shows a toast and closes the activity.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class AddAddressCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	AddAddressCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "添加失败");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			ApiHelper.showToast(activity, "添加成功");
			activity.finish();
		}
	}
}
