/*
 * Base screen that adds itself to MyApplication's activity list and registers a message receiver
 * on create, then undoes both on destroy. onDestroy unregisters the receiver created in
 * registerMessageReceiver, so the two calls stay paired for every subclass that calls
 * super.onCreate.
 */
package com.obsavo;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.obsavo.util.ApiHelper;

public class BaseActivity extends Activity implements View.OnClickListener {
	private String sessionId;
	private MessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionId = ApiHelper.getPrefString(this, "sessionId");
		MyApplication.getInstance().addActivity(this);
		// 注册消息接收器
		registerMessageReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
		unregisterReceiver(messageReceiver);
	}

	@Override
	public void onClick(View v) {

	}

	public void back(View view) {
		finish();
	}

	// 消息接收器
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority receivers when the action
		// arrives as an ordered broadcast.
		filter.setPriority(1000);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);
	}

}
