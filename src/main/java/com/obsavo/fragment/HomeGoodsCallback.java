/*
 * Fills the HomeFragment goods list from one page of the goods API. It hides the loading indicator
 * on both success and failure.
 */
package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.HomeListAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class HomeGoodsCallback extends RequestCallBack {

	final HomeFragment fragment;

	HomeGoodsCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ApiHelper.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			JSONObject json = new JSONObject((String) info.result);
			JSONObject meta = json.optJSONObject("_meta");
			String pageCount = meta.optString("pageCount");
			String currentPage = meta.optString("currentPage");
			String items = json.optString("items");
			// The page is used only while currentPage does not exceed pageCount. For example,
			// pageCount 3 with currentPage 4 shows the no-more-data toast and keeps the old list.
			if (Integer.parseInt(pageCount) >= Integer.parseInt(currentPage)) {
				// Clearing first makes each page replace, not extend, the goods shown, and a new
				// adapter is then set on the list.
				fragment.goodsList.clear();
				fragment.goodsList.addAll(JSON.parseArray(items, Goods.class));
				fragment.adapter = new HomeListAdapter(fragment.goodsList);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				ApiHelper.showToast(fragment.getActivity(), "没有更多数据了");
			}
		} catch (JSONException e) {
			// A JSONException here comes from reading the body, so the list stays untouched and
			// dismissLoading still runs.
			e.printStackTrace();
		}
		ApiHelper.dismissLoading();
	}
}
