package com.obsavo.activity.my;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills SureOrderActivity's address block from the first address whose "default" ends in "1", then
 * stops.
 */
class SureOrderAddressCallBack extends RequestCallBack {
	final SureOrderActivity activity;

	SureOrderAddressCallBack(SureOrderActivity sureorderactivity) {
		activity = sureorderactivity;
	}

	public void onFailure(HttpException httpexception, String s) {
	}

	public void onSuccess(ResponseInfo responseinfo) {
		try {
		String content = (String) responseinfo.result;
		// A body containing "statusCode" is treated as needing a new login, and no address is
		// shown.
		if(content.contains("statusCode")){
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}else{
			JSONObject o = new JSONObject((String) responseinfo.result);
			JSONArray items = o.optJSONArray("items");
			// When there are no items or none is the default, the "no address" layout stays and
			// deliverId stays unset. Submission remains blocked until the user picks an address.
			if(items!= null && items.length() > 0){
				for (int i = 0; i < items.length(); i++) {
					JSONObject obj = items.optJSONObject(i);
					// optString returns "" for a missing key, so entries without "default" are
					// skipped.
					if(obj.optString("default").endsWith("1")){
						activity.noAddressLayout.setVisibility(View.GONE);
						activity.addressLayout.setVisibility(View.VISIBLE);
						String provinceName = obj.optString("province_name");
						String cityName = obj.optString("city_name");
						String areaName = obj.optString("area_name");
						String address = obj.optString("address");
						
						String consignee = obj.optString("consignee");
						String mobile = obj.optString("mobile");
						activity.deliverId = obj.optString("deliver_id");
						obj.optString("province_id");
						obj.optString("city_id");
						activity.areaId = obj.optString("area_id");
						activity.addressText.setText(provinceName+cityName+areaName);
						activity.detailAddressText.setText(address);
						activity.consigneeText.setText(consignee);
						activity.mobileText.setText(mobile);
						activity.defaultTag.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
