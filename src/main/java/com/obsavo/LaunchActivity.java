/*
 * Shows the launch layout, reads the stored "first" flag into guideSeen and, one second later, has
 * LaunchRunnable open either the main screen or the guide.
 */
package com.obsavo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 启动页
 * 
 */
public class LaunchActivity extends BaseActivity {

	public SharedPreferences prefs;
	boolean guideSeen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_launch);
		prefs = getSharedPreferences("zhuoyue", Context.MODE_PRIVATE);
		// Stays false until GuideTouchListener stores true, so the first launch goes to the guide.
		guideSeen = prefs.getBoolean("first", false);
		new Handler().postDelayed(new LaunchRunnable(this), 1000l);
	}
}
