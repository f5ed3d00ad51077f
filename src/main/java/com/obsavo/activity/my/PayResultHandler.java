package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obsavo.util.PayResult;

class PayResultHandler extends Handler {
	final SureOrderActivity activity;
	PayResultHandler(SureOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 2 shows obj as a check result, and message 3 parses obj as a PayResult. A status
	 * other than the four listed shows no toast, and "4000" and "6001" share one message.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 2:
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;

		case 3:
			PayResult payResult = 
					new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "4000")) {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "6001")) {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
}
