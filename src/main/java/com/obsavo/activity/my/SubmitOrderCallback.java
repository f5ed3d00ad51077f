/*
 * Parses the "order" array of an order-submission reply into SureOrderActivity.payOrders as
 * PayOrder objects, then starts payment with submitPay. Failures are ignored, and a malformed body
 * only prints a stack trace.
 */
package com.obsavo.activity.my;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitOrderCallback extends RequestCallBack {
	final SureOrderActivity activity;

	SubmitOrderCallback(SureOrderActivity ma) {
		activity = ma;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		try {
			// The body must be a JSON object; a top-level array throws JSONException and nothing
			// is paid.
			JSONObject data = new JSONObject((String) info.result);
			String payorder = data.optString("order");
			// submitPay runs only after payOrders holds this response's "order" array, and not
			// for a reply without one.
			activity.payOrders = JSON.parseArray(payorder, PayOrder.class);
			if (activity.payOrders != null) {
				activity.submitPay();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
