/*
 * Parses the "items" array of a region reply into AddAddressActivity.addressList as Regiion
 * objects. Network failures are ignored, and a JSON error only prints its trace.
 */
package com.obsavo.activity.my;

import com.obsavo.bean.Regiion;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RegionLoadCallback extends RequestCallBack {
	final AddAddressActivity activity;

	RegionLoadCallback(AddAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject((String) info.result);
			String json = jsonObject.optString("items");

			// The list is replaced, not merged, so each reply drops the previous regions. No view
			// is refreshed here.
			activity.addressList = JSON.parseArray(json, Regiion.class);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
