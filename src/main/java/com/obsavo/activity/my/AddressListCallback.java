/*
 * Fills MyAddressActivity's address list from the server's reply and shows it. The shared
 * addressList is cleared first. A body containing "statusCode" then sends the user to
 * LoginActivity. Otherwise each entry of the "items" array becomes a MyAddress, and a fresh
 * AddressAdapter is bound to addressListView. The loading indicator is dismissed on failure and
 * after every success path, including a JSON parse error.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.adapter.AddressAdapter;
import com.obsavo.bean.MyAddress;
import com.obsavo.util.ApiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallback extends RequestCallBack {
	final MyAddressActivity activity;

	AddressListCallback(MyAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(activity, "获取地址失败");
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject jsonObject = null;
		try {
			// The list is cleared before the login check, so a login prompt also leaves it empty.
			activity.addressList.clear();

			if (((String) info.result).contains("statusCode")) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				jsonObject = new JSONObject((String) info.result);
				JSONArray array = jsonObject.optJSONArray("items");

				// The adapter is rebuilt on every list reply, so an emptied list shows no stale rows.
				if (array != null && array.length() > 0) {

					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.optJSONObject(i);

						String deliverId = o.optString("deliver_id");
						String provinceId = o.optString("province_id");
						String cityId = o.optString("city_id");
						String areaId = o.optString("area_id");
						String provinceName = o.optString("province_name");
						String cityName = o.optString("city_name");
						String areaName = o.optString("area_name");
						String address = o.optString("address");
						String consigner = o.optString("consignee");
						String mobile = o.optString("mobile");
						String tel = o.optString("tel");
						String zipCode = o.optString("zip_code");
						// optString yields an empty string for a missing key, so an entry that
						// lacks a field still becomes an address.
						String def = o.optString("default");

						// The argument order differs from the read order: the area name comes
						// before consignee, mobile and city name.
						MyAddress a = new MyAddress(deliverId, provinceId,
								cityId, areaId, provinceName, areaName,
								consigner, mobile, cityName, address, tel,
								zipCode, def);
						activity.addressList.add(a);
					}
				}
				AddressAdapter adapter = new AddressAdapter(activity.addressList);
				activity.addressListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ApiHelper.dismissLoading();
	}
}
