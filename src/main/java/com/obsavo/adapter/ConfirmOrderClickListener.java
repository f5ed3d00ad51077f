/*
 * Holds the adapter, message, parent and order so that ConfirmOrderConfirmListener can reach them
 * once the dialog is confirmed.
 */
package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.Order;
import com.obsavo.view.ConfirmDialog;

/**
 * Shows a confirmation dialog asking the given question; confirming hands the order to
 * requestCheckOrder.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final String message;
    final ViewGroup parent;
    final Order order;

    ConfirmOrderClickListener(OrderAdapter orderAdapter, String message, ViewGroup viewGroup, Order order) {
        this.adapter = orderAdapter;
        this.message = message;
        this.parent = viewGroup;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The dialog is saved on the adapter so later code can dismiss it; each click replaces the
        // previous one.
        adapter.dialog = new ConfirmDialog(parent.getContext());
        adapter.dialog.setMessage(message);
        adapter.dialog.setConfirmText("确定");
        adapter.dialog.setCancelText("取消");
        // Only confirming acts, since no cancel listener is set.
        adapter.dialog.setOnConfirmListener(new ConfirmOrderConfirmListener(this));
        adapter.dialog.show();
    }
}
