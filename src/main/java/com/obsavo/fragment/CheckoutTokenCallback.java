/*
 * Acts on the reply to the token request that checkout sends, reaching the cart fragment through
 * the ShopCarCheckoutListener that created it. An Unauthorized failure opens login, and success
 * forwards the checked cart items to order confirmation.
 */
package com.obsavo.fragment;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.activity.my.SureOrderActivity;
import com.obsavo.bean.ShopCar1;
import com.obsavo.util.ApiHelper;

import java.io.Serializable;
import java.util.List;

class CheckoutTokenCallback extends RequestCallBack {
	final ShopCarCheckoutListener parent;

	CheckoutTokenCallback(ShopCarCheckoutListener parent) {
		this.parent = parent;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if ("Unauthorized".equals(msg)) {
			parent.fragment.startActivity(new Intent(parent.fragment.getActivity(),
					LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// The reply body is never read, so success alone lets checkout go on.
		List<ShopCar1> cartItems = parent.fragment.cartAdapter.getCheckedItems();
		// A null list skips the empty-cart toast and is sent on as a null extra.
		if (cartItems != null && cartItems.size() == 0) {
			ApiHelper.showToast(parent.fragment.getActivity(),
					"请选择商品");
		} else {
			parent.fragment.startActivity(new Intent(parent.fragment.getActivity(),
					SureOrderActivity.class).putExtra("list", (Serializable) cartItems));
		}	
	}
}
