/*
 * Handles the reply to the avatar upload that SettingActivity starts. Either outcome shows a
 * toast, hides the loading indicator and closes the photo-source dialog. Success also finishes the
 * settings screen.
 */
package com.obsavo.activity.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

class AvatarUploadCallBack extends RequestCallBack {
	final SettingActivity settingActivity;

	AvatarUploadCallBack(SettingActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	public void onFailure(HttpException error, String msg) {
		ApiHelper.showToast(settingActivity,"上传图片失败");
		ApiHelper.dismissLoading();
		settingActivity.dialog.dismiss();
	}

	public void onSuccess(ResponseInfo info) {
		ApiHelper.dismissLoading();
		ApiHelper.showToast(settingActivity,"上传图片成功");
		settingActivity.dialog.dismiss();
		settingActivity.finish();
	}
}
