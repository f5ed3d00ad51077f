/*
 * Gates MyFragment's row taps on a token check. A failure whose message is exactly Unauthorized,
 * or a reply containing statusCode, sends the user to login. Any other reply opens the screen
 * matching the tapped view's id, with tag 1 for orders and addresses and tag 2 for group orders.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.R;
import com.obsavo.activity.my.MyAddressActivity;
import com.obsavo.activity.my.MyOrderActivity;
import com.obsavo.activity.my.SettingActivity;

class TokenCheckCallBack extends RequestCallBack {
	final MyFragment fragment;
	final View view;

	TokenCheckCallBack(MyFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onFailure(HttpException error,
			String msg) {
		// Other failure messages leave the user on the page with no feedback.
		if ("Unauthorized".equals(msg)) {
			fragment.startActivity(new Intent(fragment.getActivity(),
					LoginActivity.class));
		}
	}

	@Override
	public void onSuccess(ResponseInfo info) {
		// This is a substring test on the raw body, so any reply that mentions statusCode counts
		// as rejected.
		if (((String) info.result).contains("statusCode")) {
			fragment.startActivity(new Intent(fragment.getActivity(),
					LoginActivity.class));
		} else {
			// Ids with no case here, such as ll_yhq and ll_sh, open nothing.
			switch (view.getId()) {
			case R.id.ll_order:
				fragment.startActivity((new Intent(fragment.getActivity(), MyOrderActivity.class)).putExtra("tag", "1"));
				break;
			case R.id.ll_mytuan:
				fragment.startActivity((new Intent(fragment.getActivity(), MyOrderActivity.class)).putExtra("tag", "2"));
				break;
			case R.id.ll_address:
				fragment.startActivity(new Intent(fragment.getActivity(),
						MyAddressActivity.class).putExtra("tag", "1"));
				break;
			case R.id.ll_setting:
				fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
				break;
			}
		}
	}

}
