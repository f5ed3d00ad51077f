package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.Order;
import com.obsavo.view.ConfirmDialog;

/**
 * Shows a confirmation dialog with no message text; confirming hands the order to
 * requestCheckOrder.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final ViewGroup parent;
    final Order order;

    ConfirmOrderClickListener(OrderAdapter orderAdapter, ViewGroup viewGroup, Order order) {
        this.adapter = orderAdapter;
        this.parent = viewGroup;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Replaces any earlier dialog held by the adapter, so callbacks dismiss this one.
        adapter.dialog = new ConfirmDialog(parent.getContext());
        adapter.dialog.setMessage((String) null);
        adapter.dialog.setConfirmText("确定");
        adapter.dialog.setCancelText("取消");
        adapter.dialog.setOnConfirmListener(new ConfirmOrderConfirmListener(this));
        adapter.dialog.show();
    }
}
