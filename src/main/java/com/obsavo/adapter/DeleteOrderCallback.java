/*
 * Finishes an order delete. Success removes the order from the adapter's list and redraws it;
 * failure toasts 删除失败. Both paths close the adapter's current dialog, reached back through the
 * confirm and click listeners.
 */
package com.obsavo.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

class DeleteOrderCallback extends RequestCallBack<String> {
    final DeleteOrderConfirmListener parentListener;

    DeleteOrderCallback(DeleteOrderConfirmListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ApiHelper.showToast(parentListener.parentListener.parent.getContext(), "删除失败");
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
