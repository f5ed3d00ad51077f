/*
 * Completes logout once the server accepts it. It calls MyApplication's finishAll, overwrites the
 * stored access token, closes the confirm dialog and opens the login screen. A failed request is
 * ignored, so the token stays stored and the dialog stays open.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.MyApplication;
import com.obsavo.util.ApiHelper;

class LogoutCallBack extends RequestCallBack {

	final LogoutClickListener parent;

	LogoutCallBack(LogoutClickListener parent) {
		this.parent = parent;
	}

	public void onFailure(HttpException error, String msg) {
	}

	public void onSuccess(ResponseInfo info) {
		MyApplication.getInstance().finishAll();
		ApiHelper.savePrefString(parent.settingActivity, "access_token", "");
		ApiHelper.showToast(parent.context, "您已经成功注销");
		parent.settingActivity.confirmDialog.dismiss();
		Intent intent = new Intent(parent.settingActivity, LoginActivity.class);
		parent.settingActivity.startActivity(intent);
	}
}
