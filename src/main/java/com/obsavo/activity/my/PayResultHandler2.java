/*
 * Shows toasts on MyOrderActivity for messages whose what is 2 or 3 and ignores other values.
 */
package com.obsavo.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obsavo.util.PayResult;

class PayResultHandler2 extends Handler {
    final MyOrderActivity activity;

    PayResultHandler2(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
            // msg.obj is shown as it is, after the 检查结果为 prefix.
            Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 3: {
            // msg.obj must be the raw result string; PayResult reads resultStatus from it.
            PayResult payResult = new PayResult((String) msg.obj);

			String resultStatus = payResult.resultStatus;

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// 判断resultStatus 为“8000”则代表支付结果确认中
                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.equals(resultStatus, "4000")){
					// 判断resultStatus 为非“9000”则代表可能支付失败
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			} else if(TextUtils.equals(resultStatus, "6001")){
				// 判断resultStatus 为非“9000”则代表可能支付失败
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			
			// Any status other than the four checked above shows no toast.
			break;
		}
		default:
			break;
		}

	}
}
