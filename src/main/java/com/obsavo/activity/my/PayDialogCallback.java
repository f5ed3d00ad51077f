/*
 * Takes the server's payment details for SureOrderActivity and starts an AlipayPayment with them.
 */
package com.obsavo.activity.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.AlipayPayment;

import org.json.JSONException;
import org.json.JSONObject;

class PayDialogCallback extends RequestCallBack {
	final SureOrderActivity activity;

	PayDialogCallback(SureOrderActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// The reply supplies url, id and price. A missing key yields an empty string, which is
			// passed on unchanged.
			JSONObject data = new JSONObject((String) info.result);
			String orderUrl = data.optString("url");
			String orderId = data.optString("id");
			String orderPrice = data.optString("price");
			AlipayPayment pay = new AlipayPayment(activity, activity, activity.handler);
			String subject = "乐活商品";
			String body = "乐活商品";
			// Subject and body are the same fixed product title; price, id and url come from the
			// reply.
			pay.pay(subject, body, orderPrice, orderId, orderUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
