/*
 * Starts checkout from the cart by sending a GET to /v1/token/index with the key and the stored
 * access_token, and CheckoutTokenCallback then picks between login and order confirmation.
 */
package com.obsavo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

class ShopCarCheckoutListener implements OnClickListener {

	final ShopCarFragment fragment;

	ShopCarCheckoutListener(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// cartAdapter is set only after a cart loads, and the token callback needs it.
		if (fragment.cartAdapter != null) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("key",
					"YOUR_API_KEY");
			// access_token is read from preferences on each click, so a token saved after login is
			// used on the next tap.
			params.addQueryStringParameter("access_token", ApiHelper
					.getPrefString(fragment.getActivity(),
							"access_token"));
			ApiHelper.get(params, "/v1/token/index", new CheckoutTokenCallback(this));
		}
	}
	
}
