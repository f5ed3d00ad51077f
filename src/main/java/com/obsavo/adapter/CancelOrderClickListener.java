/*
 * Opens a confirmation dialog for cancelling one order. Confirming runs
 * CancelOrderConfirmListener, with this listener as its link back to the adapter, parent and
 * order.
 */
package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.Order;
import com.obsavo.view.ConfirmDialog;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final ViewGroup parent;
    final Order order;

    CancelOrderClickListener(OrderAdapter orderAdapter, ViewGroup viewGroup, Order order) {
        this.adapter = orderAdapter;
        this.parent = viewGroup;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the adapter so the callback can dismiss it; each click replaces
        // the previous dialog.
        adapter.dialog = new ConfirmDialog(parent.getContext());
        adapter.dialog.setMessage("你确定要取消该订单吗？");
        adapter.dialog.setConfirmText("确定");
        adapter.dialog.setCancelText("取消");
        adapter.dialog.setOnConfirmListener(new CancelOrderConfirmListener(this));
        adapter.dialog.show();
    }
}
