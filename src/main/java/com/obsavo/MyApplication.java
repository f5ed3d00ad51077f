/*
 * Process-wide state: a static instance for getInstance, the list of activities that finishAll
 * closes, and a shared BitmapUtils configured once. The platform creates the Application before
 * any activity, so instance is set before activities call getInstance.
 */
package com.obsavo;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.util.BitmapUtilsHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 全局Application类
 * 
 */
public class MyApplication extends Application {

	private static MyApplication instance;
	/**
	 * Activities add themselves when created and are removed when destroyed, so finishAll calls
	 * finish only on live ones.
	 */
	private List activities;

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// removeAll drops every copy, so an activity added twice, as RegisterActivity is, leaves
		// the list with one call.
		activities.removeAll(Collections.singleton(activity));
	}

	public void finishAll() {
		for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
			Activity activity = (Activity) iterator.next();
			activity.finish();
		}

	}

	public static BitmapUtils bitmapUtils;

	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		
		activities = new ArrayList();
		bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.shape_moren_img);
		// RGB_565 uses two bytes per pixel and no alpha, half the memory of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		File dir = new File("/sdcard/lehuo/");
		if (!dir.exists()) {
			// mkdir creates only the final directory of the path.
			dir.mkdir();
		}

	}
}
