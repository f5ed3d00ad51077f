package com.obsavo.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * One BitmapUtils shared by the whole application, created on first use with the application
 * context. A new application (a new process or test run) gets a new one.
 */
public class BitmapUtilsHolder {
	private static BitmapUtils bitmapUtils;
	private static Context owner;

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (bitmapUtils == null || owner != app) {
			bitmapUtils = new BitmapUtils(app);
			owner = app;
		}
		return bitmapUtils;
	}
}
