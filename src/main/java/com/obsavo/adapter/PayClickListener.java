/*
 * Starts payment for one order when clicked by passing the row's context and the order_id to
 * OrderAdapter.requestPay; no confirmation dialog is shown.
 */
package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.Order;

class PayClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final ViewGroup parent;
    final Order order;

    PayClickListener(OrderAdapter orderAdapter, ViewGroup viewGroup, Order order) {
        this.adapter = orderAdapter;
        this.parent = viewGroup;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        adapter.requestPay(parent.getContext(), order.order_id);
    }
}
