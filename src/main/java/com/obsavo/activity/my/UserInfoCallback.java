/*
 * Loads the user's profile into SettingActivity. A body mentioning statusCode sends the user to
 * LoginActivity. Otherwise the body is parsed into a User and saved through ApiHelper, and the
 * avatar and bound phone are shown.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.MyApplication;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

class UserInfoCallback extends RequestCallBack<String> {
    final SettingActivity activity;

    UserInfoCallback(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, and the views keep their current content.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        if (info.result.contains("statusCode")) {
            activity.startActivity(new Intent(activity,LoginActivity.class));
		}
        else {
            // activity.user is replaced before saving, so the stored user and the shown user are
            // the same object.
            activity.user = JSON.parseObject(info.result, User.class);
            ApiHelper.saveUser(activity, activity.user);

            if (activity.user.avatar != null) {
                MyApplication.bitmapUtils.display(activity.headImage, activity.user.avatar);
            }

            // A null security_mobile shows 未绑定 instead of a number.
            if (activity.user.security_mobile != null) {
                activity.phoneText.setText(activity.user.security_mobile);
            }
            else {
                activity.phoneText.setText("未绑定");
            }
        }
    }
}
