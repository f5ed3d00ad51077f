/*
 * Broadcast receiver that keeps a reference to the BaseActivity that registered it; its onReceive
 * takes no action.
 */
package com.obsavo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	MessageReceiver(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
