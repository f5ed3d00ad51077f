package com.obsavo.fragment;

import android.os.Handler;
import android.os.Message;

class CartHandler extends Handler {
	final ShopCarFragment fragment;

	CartHandler(ShopCarFragment shopcarfragment) {
		fragment = shopcarfragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Message 1 carries the total as a Double in obj, so 25.0 is shown after the label, rounded
		// to the cent.
		// Message 2 reloads the cart, and any other message is ignored.
		switch (message.what) {
		default:
			return;
		case 1:
			double d = ((Double) message.obj).doubleValue();
			fragment.totalPriceView.setText("合计：￥" + Math.round(d * 100) / 100.0);
			return;
		case 2:
			fragment.loadCart();
			return;
		}
	}
}
