// Stand-in for the Alipay SDK's PayTask and the payment service behind it (never rebuilt here). It
// makes no network call and answers unpaid (6001, cancelled) unless a test has set it to pay.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Lets a test's own call choose the service's answer: paid (9000) or unpaid (6001). */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** Answers in the form resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean showLoading) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
