/*
 * Finishes an order cancel. Success removes the order from the adapter's list and redraws it;
 * failure toasts 操作失败. Both paths close the adapter's current dialog, reached back through the
 * confirm and click listeners.
 */
package com.obsavo.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

class CancelOrderCallback extends RequestCallBack<String> {
    final CancelOrderConfirmListener parentListener;

    CancelOrderCallback(CancelOrderConfirmListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ApiHelper.showToast(parentListener.parentListener.parent.getContext(), "操作失败");
        parentListener.parentListener.adapter.dialog.dismiss();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        // Any success removes the order, whatever the body says; List.remove drops only the first
        // equal element.
        parentListener.parentListener.adapter.orders.remove(parentListener.parentListener.order);
        parentListener.parentListener.adapter.notifyDataSetChanged();
        parentListener.parentListener.adapter.dialog.dismiss();
    }
}
