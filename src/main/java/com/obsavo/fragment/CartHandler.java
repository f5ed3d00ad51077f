package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class CartHandler extends Handler {
	final ShopCarFragment fragment;

	CartHandler(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 carries the total as a Double in obj, so 25.0 is shown after the label, rounded
		// to the cent.
		// Message 2 reloads the cart, and any other message is ignored.
		switch (msg.what) {
		default:
			return;
		case 1:
			double total = (Double) msg.obj;
			fragment.totalPriceView.setText("合计：￥" + Math.round(total * 100) / 100.0);
			return;
		case 2:
			fragment.loadCart();
			return;
		}
	}
}
