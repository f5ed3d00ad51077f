/*
 * Handles the response to the token check in ApiHelper.refreshToken. It starts LoginActivity when
 * the request fails with the message "Unauthorized" or when the JSON body carries statusCode
 * "401", and does nothing otherwise.
 */
package com.obsavo.util;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRedirectCallback extends RequestCallBack<Object> {

	final Context context;

	LoginRedirectCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		if ("Unauthorized".equals(error)) {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<Object> responseInfo) {
		try {
			// The result is cast to String. A body that is not a JSON object only logs the
			// JSONException and opens nothing.
			JSONObject obj = new JSONObject((String) responseInfo.result);
			String statusCode = obj.optString("statusCode");
			if ("401".equals(statusCode)) {
				context.startActivity(new Intent(context, LoginActivity.class));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
