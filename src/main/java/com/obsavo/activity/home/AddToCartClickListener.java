/*
 * Starts the buy-now or add-to-cart flow on the goods detail page by first validating the stored
 * access token with a GET to the token endpoint. AddToCartCallBack decides what happens next.
 */
package com.obsavo.activity.home;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

class AddToCartClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    
    AddToCartClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // check the login token before ordering or adding to the cart
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("key", "YOUR_API_KEY");
        // The token is read from the saved "access_token" preference.
        requestParams.addQueryStringParameter("access_token", ApiHelper.getPrefString(activity, "access_token"));
        ApiHelper.get(requestParams, "/v1/token/index", new AddToCartCallBack(this));
    }
}
