/*
 * Loads the current user into ChangePhoneActivity. A body containing "statusCode" opens
 * LoginActivity. Otherwise the parsed User is kept on the activity and saved through
 * ApiHelper.saveUser, and its avatar and security mobile are shown when present. Failures are
 * ignored.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.MyApplication;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

class LoadUserCallback extends RequestCallBack {
	final ChangePhoneActivity activity;

	LoadUserCallback(ChangePhoneActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		if (result.contains("statusCode")) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.user = JSON.parseObject(result, User.class);
			ApiHelper.saveUser(activity, activity.user);

			// These null checks skip the views for a user with no avatar or security mobile; an
			// empty string still reaches them.
			if (activity.user.avatar != null) {
				MyApplication.bitmapUtils.display(activity.avatarView, activity.user.avatar);
			}

			if (activity.user.security_mobile != null) {
				activity.oldPhoneView.setText(activity.user.security_mobile);
			}
		}
	}
}
