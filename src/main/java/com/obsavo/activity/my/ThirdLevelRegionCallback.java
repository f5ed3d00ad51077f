/*
 * Loads the area list for the chosen city in ChangeAddressActivity. It clears areas and the shared
 * pendingList, fills areas from the parsed "items", and opens the picker. pendingList is left
 * holding the areas for RegionPickerListener.
 */
package com.obsavo.activity.my;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Regiion;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdLevelRegionCallback extends RequestCallBack {
	final ChangeAddressActivity activity;

	ThirdLevelRegionCallback(ChangeAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		JSONObject jsonObject = null;
		try {
			activity.areas.clear();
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
					activity.areas.add(r.region_name);

					// A name equal to locationArea preselects its id; unlike the upper levels,
					// nothing further is loaded.
					if (activity.locationArea != null
							&& r.region_name.equals(activity.locationArea)) {
						// region_id is parsed to int, so a non-numeric id throws
						// NumberFormatException out of this method.
						activity.areaId = Integer.parseInt(r.region_id);
					}
				}

				activity.showPicker();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
