package com.obsavo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

/**
 * Answer to the reset-code check (/v1/passport/findpwd). Once the code is accepted, the new
 * password is sent with the same mobile and code to /v1/passport/setpwd; the screen closes when
 * that succeeds.
 */
class SetPasswordCallBack extends RequestCallBack {
	final RegisterActivity registerActivity;
	final String newPassword;

	SetPasswordCallBack(RegisterActivity activity, String newPassword) {
		this.registerActivity = activity;
		this.newPassword = newPassword;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(registerActivity, "修改密码失败");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addBodyParameter("mobile", registerActivity.mobile);
		params.addBodyParameter("code", registerActivity.smsCode);
		params.addBodyParameter("password", newPassword);
		params.addHeader("Accept", "application/json");
		ApiHelper.post(params, "/v1/passport/setpwd", new PasswordSavedCallBack());
	}

	/**
	 * Answer to /v1/passport/setpwd.
	 */
	final class PasswordSavedCallBack extends RequestCallBack {

		@Override
		public void onFailure(HttpException error, String msg) {
			SetPasswordCallBack.this.onFailure(error, msg);
		}

		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			ApiHelper.dismissLoading();
			ApiHelper.showToast(registerActivity, "修改密码成功");
			registerActivity.finish();
		}
	}
}
