/*
 * Finishes a removal for one order. Success drops it from adapter.orders, redraws the list and
 * closes adapter.dialog; failure only closes the dialog, with no message.
 */
package com.obsavo.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Order;

class RemoveOrderCallback extends RequestCallBack<String> {
    final OrderAdapter adapter;
    final Order order;

    RemoveOrderCallback(OrderAdapter orderAdapter, Order order) {
        this.adapter = orderAdapter;
        this.order = order;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        adapter.dialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        adapter.orders.remove(order);
        adapter.notifyDataSetChanged();
        adapter.dialog.dismiss();
    }
}
