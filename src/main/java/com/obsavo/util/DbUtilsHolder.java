package com.obsavo.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * One DbUtils shared by the whole application, created on first use with the application
 * context. A new application (a new process or test run) gets a new one.
 */
public class DbUtilsHolder {
	private static DbUtils dbUtils;
	private static Context owner;

	public static synchronized DbUtils getDbUtils(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (dbUtils == null || owner != app) {
			dbUtils = DbUtils.create(app);
			owner = app;
		}
		return dbUtils;
	}
}
