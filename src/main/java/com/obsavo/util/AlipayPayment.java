package com.obsavo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Starts an Alipay payment for one order. The payment runs on a worker thread, and its raw result
 * string is posted to the handler as message 3, to be parsed with PayResult.
 */
public class AlipayPayment {

	private static final int SDK_PAY_FLAG = 3;

	final Context context;
	final Activity activity;
	final Handler handler;

	public AlipayPayment(Context context, Activity activity, Handler handler) {
		this.context = context;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * price is the total fee as sent by the server, url the address notified of the outcome.
	 */
	public void pay(String subject, String body, String price, String orderId, String url) {
		final String orderInfo = getOrderInfo(subject, body, price, orderId, url);
		new Thread(new Runnable() {
			public void run() {
				PayTask payTask = new PayTask(activity);
				String result = payTask.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/** key="value" pairs joined by &. */
	private String getOrderInfo(String subject, String body, String price, String orderId, String url) {
		return "out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + url + "\"";
	}
}
