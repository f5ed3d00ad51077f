/*
 * Handles the reply to ShopCarAdapter.updateCount. A failure changes nothing here. A success
 * writes the sent quantity into the item, posts the new checked total to ShopCarFragment.uiHandler
 * as what 1 and refreshes the list.
 */
package com.obsavo.adapter;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.ShopCar1;
import com.obsavo.fragment.ShopCarFragment;

class UpdateCountCallback extends RequestCallBack {
    final ShopCarAdapter adapter;
    final ShopCar1 car;
    final String number;

    UpdateCountCallback(ShopCarAdapter parent, ShopCar1 shopCar, String num) {
        adapter = parent;
        car = shopCar;
        number = num;
    }

    @Override
    public void onFailure(HttpException e, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Writing number before calculateTotal makes the posted total use the quantity the server
        // accepted.
        car.number = number;
        double total = adapter.calculateTotal();
        Message message = Message.obtain();
        message.what = 1;
        message.obj = total;
        ShopCarFragment.uiHandler.sendMessage(message);
        adapter.notifyDataSetChanged();
    }
}
