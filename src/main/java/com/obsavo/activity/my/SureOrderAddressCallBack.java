/*
 * Fills SureOrderActivity's address section from the address-list reply. A body containing
 * "statusCode" opens the login screen instead. Otherwise the first item whose default field ends
 * with "1" is shown, and its deliver_id and area_id become the activity's chosen address. With no
 * such item, a failed request or unparsable JSON, the views stay unchanged.
 */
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

class SureOrderAddressCallBack extends RequestCallBack {
	final SureOrderActivity activity;

	SureOrderAddressCallBack(SureOrderActivity activity) {
		this.activity = activity;
	}

	public void onFailure(HttpException error, String msg) {
	}

	public void onSuccess(ResponseInfo info) {
		try {
		String content = (String) info.result;
		// Checked as plain text before parsing, so a reply that contains statusCode anywhere goes
		// to login.
		if(content.contains("statusCode")){
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}else{
			JSONObject json = new JSONObject((String) info.result);
			JSONArray items = json.optJSONArray("items");
			if(items!= null && items.length() > 0){
				for (int i = 0; i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					// An item with no default field does not match, so it is skipped.
					if(item.optString("default").endsWith("1")){
						activity.noAddressLayout.setVisibility(View.GONE);
						activity.addressLayout.setVisibility(View.VISIBLE);
						String provinceName = item.optString("province_name");
						String cityName = item.optString("city_name");
						String areaName = item.optString("area_name");
						String address = item.optString("address");
						
						String consignee = item.optString("consignee");
						String mobile = item.optString("mobile");
						activity.deliverId = item.optString("deliver_id");
						item.optString("province_id");
						item.optString("city_id");
						activity.areaId = item.optString("area_id");
						activity.addressText.setText(provinceName+cityName+areaName);
						activity.detailAddressText.setText(address);
						activity.consigneeText.setText(consignee);
						activity.mobileText.setText(mobile);
						activity.defaultTag.setVisibility(View.VISIBLE);
						// Stops at the first default item, so a later one never overrides it.
						return;
					}
				}
			}
		}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the address views keep their earlier state.
			e.printStackTrace();
		}
	}
}
