/*
 * Applies the user-info reply to MyFragment. An error body containing statusCode opens login only
 * while firstResume is set. Any other body is parsed as a User; its agent and user_id are stored
 * in preferences, the whole user is saved, and the name and avatar are shown.
 */
package com.obsavo.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.MyApplication;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

class UserInfoCallBack extends RequestCallBack {
	final MyFragment fragment;

	UserInfoCallBack(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error,
			String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		if (((String) info.result).contains("statusCode")) {
			if (fragment.firstResume) {
				fragment.startActivity(new Intent(fragment.getActivity(),
						LoginActivity.class));
				// Cleared after the redirect, so later error replies do not open login again.
				fragment.firstResume = false;
			}
		} else {
			fragment.user = JSON.parseObject(
					(String) info.result, User.class);
			ApiHelper.savePrefString(fragment.getActivity(), "agent",
					fragment.user.agent);
			ApiHelper.savePrefString(fragment.getActivity(), "user_id",
					fragment.user.user_id);
			ApiHelper.saveUser(fragment.getActivity(), fragment.user);
			fragment.userNameView.setText(fragment.user.user_name);
			// With a null avatar, the image view keeps what it already shows.
			if (fragment.user.avatar != null) {
				MyApplication.bitmapUtils.display(fragment.avatarView,
						fragment.user.avatar);
			}
		}
	}

}
