/*
 * Reports the result of a registration request to RegisterActivity: both outcomes close the
 * loading dialog and show a toast.
 */
package com.obsavo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

/**
 * Answer to the registration request: on success the screen closes, back to LoginActivity.
 */
class RegisterCallBack extends RequestCallBack {
	final RegisterActivity registerActivity;

	RegisterCallBack(RegisterActivity activity) {
		this.registerActivity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(registerActivity, "注册失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(registerActivity, "注册成功");
		// Only success finishes the activity; on failure it stays open, so the user can correct
		// the inputs and submit again.
		registerActivity.finish();
	}
}
