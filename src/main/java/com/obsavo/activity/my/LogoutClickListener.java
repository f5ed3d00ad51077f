/*
 * Confirm action of the logout dialog: reads the stored access token and posts it to the logout
 * endpoint. LogoutCallBack handles the reply and reads this listener's settingActivity and
 * context.
 */
package com.obsavo.activity.my;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.util.ApiHelper;

class LogoutClickListener implements android.view.View.OnClickListener {
	
	final Context context;
	final SettingActivity settingActivity;

	LogoutClickListener(SettingActivity settingActivity, Context context) {
		this.settingActivity = settingActivity;
		this.context = context;
	}

	public void onClick(View v) {
		String token = ApiHelper.getPrefString(settingActivity, "access_token");
		RequestParams params = new RequestParams();
		params.addHeader("Accept", "application/json");
		// The token travels in the URL query string, so params carries only the Accept header.
		ApiHelper.post(params, "/v1/passport/logout?key=YOUR_API_KEY&access_token="
				+ token, new LogoutCallBack(this));
	}
}
