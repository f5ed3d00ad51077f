/*
 * Rebuilds the ShopCarFragment cart from the cart API reply. Each entry of items becomes a
 * ShopCar1 built from its parsed data, id and number, and the total is recomputed. A fresh
 * ShopCarAdapter is then set on the list, which also lets checkout proceed.
 */
package com.obsavo.fragment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.ShopCarAdapter;
import com.obsavo.bean.ShopCar;
import com.obsavo.bean.ShopCar1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopCarLoadCallback extends RequestCallBack {

	final ShopCarFragment fragment;

	ShopCarLoadCallback(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A failed request leaves the cart and its adapter as they were.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// Clearing first means a "statusCode" reply or an empty "items" array leaves the list
			// empty.
			fragment.cartItems.clear();
			// Any body containing the text statusCode is taken as a non-cart reply and is not
			// parsed.
			if (!((String) info.result).contains("statusCode")) {
				JSONObject json = new JSONObject((String) info.result);
				JSONArray jsonArray = json.optJSONArray("items");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.optJSONObject(i);
						String id = jo.optString("id");
						String number = jo.optString("number");
						ShopCar goods = JSON.parseObject(jo.optString("data"),
								ShopCar.class);
						fragment.cartItems.add(new ShopCar1(goods, id, number));
					}
					// computeTotal runs only when at least one item was read, so an empty items
					// array leaves the last computed total.
					fragment.computeTotal();
				}
			}
			fragment.cartAdapter = new ShopCarAdapter(
					fragment.cartItems);
			fragment.listView.setAdapter(fragment.cartAdapter);
		} catch (JSONException e) {
			// A parse error jumps here past the adapter swap, even though cartItems was already
			// cleared.
			e.printStackTrace();
		}
	}

}
