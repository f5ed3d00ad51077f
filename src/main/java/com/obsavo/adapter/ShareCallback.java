/*
 * Starts an Alipay payment from a server reply carrying url, id and price; AlipayPayment reports
 * back through adapter.handler.
 */
package com.obsavo.adapter;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.AlipayPayment;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallback extends RequestCallBack<String> {
    final OrderAdapter adapter;
    final Context context;

    ShareCallback(OrderAdapter orderAdapter, Context context) {
        this.adapter = orderAdapter;
        this.context = context;
    }

    /**
     * Failures are ignored, and no payment starts.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject json = new JSONObject(info.result);
            // optString returns an empty string for a missing key, so a partial reply still
            // reaches pay.
            String url = json.optString("url");
            String orderId = json.optString("id");
            String price = json.optString("price");

            // context must be an Activity, or the cast throws.
            AlipayPayment payment = new AlipayPayment(context, (Activity) context, adapter.handler);
            payment.pay("乐活商品", "乐活商品", price, orderId, url);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
