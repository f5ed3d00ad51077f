/*
 * Handles the reply to editing an address in ChangeAddressActivity.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class ModifyAddressCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	ModifyAddressCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "修改失败");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		// A body longer than 10 characters is read as a login prompt and opens LoginActivity. A
		// shorter one counts as saved: it shows a toast and closes the activity.
		if (result.length() > 10) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			ApiHelper.showToast(activity, "修改成功");
			activity.finish();
		}
	}
}
