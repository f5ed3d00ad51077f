package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obsavo.util.PayResult;

class PayResultHandler extends Handler {
	final SureOrderActivity activity;
	PayResultHandler(SureOrderActivity sureorderactivity) {
		activity = sureorderactivity;
	}

	/**
	 * Message 2 shows obj as a check result, and message 3 parses obj as a PayResult. A status
	 * other than the four listed shows no toast, and "4000" and "6001" share one message. A
	 * duration of 0 is Toast.LENGTH_SHORT.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 2:
			Toast.makeText(activity, (new StringBuilder())
					.append("检查结果为：")
					.append(message.obj).toString(), 0).show();
			break;

		case 3:
			PayResult payresult = 
					new PayResult((String) message.obj);
			String s = payresult.resultStatus;
			if (TextUtils.equals(s, "9000")) {
				Toast.makeText(activity, "支付成功", 0).show();
			} else if (TextUtils.equals(s, "8000")) {
				Toast.makeText(activity, "支付结果确认中", 0).show();
			} else if (TextUtils.equals(s, "4000")) {
				Toast.makeText(activity, "支付失败", 0).show();
			} else if (TextUtils.equals(s, "6001")) {
				Toast.makeText(activity, "支付失败", 0).show();
			}
			break;
		}
	}
	
}
