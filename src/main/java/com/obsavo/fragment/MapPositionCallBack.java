package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Position;

import java.util.List;

import org.json.JSONObject;

class MapPositionCallBack extends RequestCallBack {
	final MapFragment fragment;

	MapPositionCallBack(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error,
			String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// Cleared first, so if parsing fails the list stays empty and no markers are redrawn.
			// A reply without items keeps the cleared list, so positions is never null.
			fragment.positions.clear();
			JSONObject json = new JSONObject(
					((String) info.result));
			String items = json.optString("items");
			List parsed = JSON.parseArray(items, Position.class);
			if (parsed != null) {
				fragment.positions = parsed;
			}
			fragment.showMarkers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
