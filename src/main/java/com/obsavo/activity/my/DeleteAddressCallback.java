/*
 * Handles the reply to deleting an address in ChangeAddressActivity, dismissing the loading
 * indicator on every path.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class DeleteAddressCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	DeleteAddressCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	    ApiHelper.dismissLoading();
		ApiHelper.showToast(activity, "删除失败");
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		String result = (String) info.result;

		// A body longer than 10 characters is taken as a login prompt. A shorter body counts as
		// deleted: it shows a toast and closes the activity.
		if (result.length() > 10) {
			ApiHelper.dismissLoading();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
		    ApiHelper.dismissLoading();
			ApiHelper.showToast(activity, "删除成功");
			activity.finish();
		}
	}
}
