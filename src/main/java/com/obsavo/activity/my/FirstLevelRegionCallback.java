/*
 * Loads the top-level region list for ChangeAddressActivity's picker. It clears provinces and the
 * shared pendingList, replaces pendingList with the parsed "items", copies each region name into
 * provinces, and opens the picker. pendingList is shared with the city and area callbacks and with
 * RegionPickerListener, so it holds the list of whichever level was loaded last.
 */
package com.obsavo.activity.my;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Regiion;

import org.json.JSONException;
import org.json.JSONObject;

class FirstLevelRegionCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	FirstLevelRegionCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject jsonObject = null;
		try {
			activity.provinces.clear();
			// A reply without items leaves pendingList null until the next list arrives.
			if (activity.pendingList != null) {
				activity.pendingList.clear();
			}
			jsonObject = new JSONObject((String) info.result);
			String json = jsonObject.optString("items");
			activity.pendingList = JSON.parseArray(json, Regiion.class);

			if (activity.pendingList != null) {
				for (int i = 0; i < activity.pendingList.size(); i++) {
					Regiion r = activity.pendingList.get(i);
					activity.provinces.add(r.region_name);

					// 位置地址可能为空
					if (activity.locationProvince != null
							&& r.region_name.equals(activity.locationProvince)) {
						activity.provinceId = r.region_id;
						activity.loadCities();
					}
				}

				activity.showPicker();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
