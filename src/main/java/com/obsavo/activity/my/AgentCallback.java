/*
 * Reads the logged-in user's details and keeps only their agent field, stored in preferences under
 * "agent" for MyAddressActivity. A body containing "statusCode" opens LoginActivity instead, and
 * request failures are ignored.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

class AgentCallback extends RequestCallBack {
	final MyAddressActivity activity;

	AgentCallback(MyAddressActivity ma) {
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
			// fastjson maps the whole body onto User, but only agent is kept.
			User user = JSON.parseObject(result, User.class);
			ApiHelper.savePrefString(activity, "agent", user.agent);
		}
	}
}
