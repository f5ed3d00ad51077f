/*
 * Handles the login reply. On success it stores the access_token field in preferences and closes
 * the login screen; on a network failure or an unparseable reply it shows a failure toast.
 */
package com.obsavo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

import org.json.JSONObject;

class LoginCallback extends RequestCallBack {
	final LoginActivity loginActivity;

	LoginCallback(LoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(loginActivity, "登录失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			final JSONObject jsonObject = new JSONObject((String) responseInfo.result);
			// optString does not throw when the field is missing, so such a reply is still stored
			// and the screen still closes.
			final String token = jsonObject.optString("access_token");
			ApiHelper.savePrefString(loginActivity, "access_token", token);
			loginActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			ApiHelper.showToast(loginActivity, "登录失败");
		}
		// Runs after both the success path and the caught path, closing the dialog that
		// LoginClickListener opened.
		ApiHelper.dismissLoading();
	}
}
