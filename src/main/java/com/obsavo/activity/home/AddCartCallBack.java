/*
 * Handles the response of an add-to-cart request for GoodsDetailActivity. A failure whose message
 * equals "Unauthorized" opens LoginActivity, and any other failure is ignored. On success it shows
 * a fixed toast text without reading the response body.
 */
package com.obsavo.activity.home;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.util.ApiHelper;

class AddCartCallBack extends RequestCallBack {
    final GoodsDetailActivity activity;
    
    AddCartCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if ("Unauthorized".equals(msg)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        ApiHelper.showToast(activity, "加入购物车成功");
    }

}
