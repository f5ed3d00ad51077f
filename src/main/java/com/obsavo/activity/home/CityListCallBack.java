/*
 * Fills the city list from the server response. The "items" array is parsed with fastjson into
 * Regiion objects, stored on the activity, and wrapped in a new CityListAdapter that is set on
 * listView. A failed request leaves the list as it was.
 */
package com.obsavo.activity.home;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.CityListAdapter;
import com.obsavo.bean.Regiion;

import org.json.JSONException;
import org.json.JSONObject;

class CityListCallBack extends RequestCallBack {
    final CityListActivity activity;
    
    CityListCallBack(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            JSONObject json = new JSONObject((String) info.result);
            String itemsStr = json.optString("items");

            activity.cities = JSON.parseArray(itemsStr, Regiion.class);
            // The adapter receives activity.handler; CityListHandler's case 1 expects a Regiion in
            // msg.obj.
            activity.cityAdapter = new CityListAdapter(activity.handler, activity.cities);
            activity.listView.setAdapter(activity.cityAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
