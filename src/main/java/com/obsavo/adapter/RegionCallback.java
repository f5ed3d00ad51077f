/*
 * Receives the sub-region list for one expanded region. On success it parses the items array into
 * Regiion beans, stores them in adapter.subRegions and binds them to that region's inner ListView.
 * In every case it ends with ApiHelper.dismissLoading, matching the showLoading call in
 * loadSubRegions.
 */
package com.obsavo.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Regiion;
import com.obsavo.bean.Regiion1;
import com.obsavo.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class RegionCallback extends RequestCallBack {
    final CityListAdapter adapter;
    final Regiion1 region;
    final Context context;

    RegionCallback(CityListAdapter parent, Regiion1 region, Context context) {
        super();
        adapter = parent;
        this.region = region;
        this.context = context;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ApiHelper.showToast(context, "加载失败");
        ApiHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            JSONObject json = new JSONObject((String) info.result);
            String items = json.optString("items");
            // Replacing subRegions matters because CityItemClickListener indexes this list with
            // the tapped position.
            adapter.subRegions = JSON.parseArray(items, Regiion.class);
            region.listView.setAdapter(new SubRegionAdapter(adapter.subRegions));
        } catch (JSONException e) {
            // A body that is not valid JSON leaves the previous subRegions and the inner list's
            // adapter in place.
            e.printStackTrace();
        }
        ApiHelper.dismissLoading();
    }
}
