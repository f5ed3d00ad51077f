/*
 * Loads the city list for the chosen province in ChangeAddressActivity. It clears cities and the
 * shared pendingList, fills cities from the parsed "items", and opens the picker. pendingList then
 * holds the cities, which RegionPickerListener reads by index when a city is picked.
 */
package com.obsavo.activity.my;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Regiion;

import org.json.JSONException;
import org.json.JSONObject;

class SecondLevelRegionCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	SecondLevelRegionCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject jsonObject = null;
		try {
			activity.cities.clear();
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
					activity.cities.add(r.region_name);

					// A name matching locationCity sets cityId and restrictedCity and requests the
					// areas at once, before showPicker runs.
					if (activity.locationCity != null
							&& r.region_name.equals(activity.locationCity)) {
						activity.cityId = r.region_id;
						activity.restrictedCity = activity.locationCity;
						activity.loadAreas();
					}
				}

				activity.showPicker();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
