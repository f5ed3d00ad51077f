/*
 * Sends the request for the chosen order as a PUT to /v1/order/cancel. The API key and stored
 * access token go as query parameters and order_id as body field "id". DeleteOrderCallback handles
 * the answer.
 */
package com.obsavo.adapter;

import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

class DeleteOrderConfirmListener implements View.OnClickListener {
    final DeleteOrderClickListener parentListener;

    DeleteOrderConfirmListener(DeleteOrderClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_API_KEY");
        params.addQueryStringParameter("access_token", ApiHelper.getPrefString(
        		parentListener.parent.getContext(), "access_token"));
        params.addBodyParameter("id", parentListener.order.order_id);

        ApiHelper.put(params, "/v1/order/cancel", new DeleteOrderCallback(this));
    }
}
