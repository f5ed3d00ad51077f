/*
 * Handles the reply to ShopCarAdapter.deleteCart. On failure it only calls ApiHelper.showToast,
 * leaving the list and the confirm dialog as they were. On success it drops the item locally,
 * republishes the total, refreshes the list and closes the dialog.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.ShopCar1;
import com.obsavo.fragment.ShopCarFragment;
import com.obsavo.util.ApiHelper;

class DeleteCartCallback extends RequestCallBack {
    final ShopCarAdapter adapter;
    final ShopCar1 car;
    final Context context;

    DeleteCartCallback(ShopCarAdapter parent, ShopCar1 shopCar, Context ctx) {
        adapter = parent;
        car = shopCar;
        context = ctx;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        ApiHelper.showToast(context, "删除失败");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Removes this exact object and sends the new total to ShopCarFragment.uiHandler as
        // what 1. confirmDialog here is the one MinusClickListener last stored on the adapter.
        adapter.items.remove(car);
        Message message = Message.obtain();
        message.what = 1;
        message.obj = adapter.calculateTotal();
        ShopCarFragment.uiHandler.sendMessage(message);
        adapter.notifyDataSetChanged();
        ApiHelper.showToast(context, "删除成功");
        adapter.confirmDialog.dismiss();
    }
}
