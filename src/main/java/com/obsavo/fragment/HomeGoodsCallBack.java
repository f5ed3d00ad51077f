/*
 * Parses the items array of the goods reply into HomeFragment2.goodsList. With two or more goods
 * it posts message 6 to the fragment's handler; otherwise it shows the banner directly.
 */
package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Goods;

import org.json.JSONException;
import org.json.JSONObject;

class HomeGoodsCallBack extends RequestCallBack {
	final HomeFragment2 fragment;

	HomeGoodsCallBack(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			JSONObject jsonObject = new JSONObject((String) info.result);
			String items = jsonObject.optString("items");
			fragment.goodsList = JSON.parseArray(items, Goods.class);
			// A null list, or one holding zero or one goods, takes the banner branch.
			if ((fragment.goodsList != null)
					&& (fragment.goodsList.size() > 1)) {
				fragment.handler.sendEmptyMessage(6);
			} else {
				// 不足两个商品时
				fragment.showBanner();
			}
		} catch (JSONException e) {
			// Malformed reply text leaves goodsList as it was, and neither branch runs; request
			// failures are ignored too.
			e.printStackTrace();
		}
	}
}
