/*
 * Records login state in the isLogin preference from a request's outcome: success stores true, and
 * an Unauthorized failure stores false.
 */
package com.obsavo.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

class Home2LoginCallback extends RequestCallBack {

	final HomeFragment2 fragment;

	Home2LoginCallback(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failures with any other message leave the stored flag unchanged.
		if ("Unauthorized".equals(msg)) {
			ApiHelper.savePrefBoolean(fragment.getActivity(), "isLogin", false);
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		ApiHelper.savePrefBoolean(fragment.getActivity(), "isLogin", true);
	}
}
