/*
 * Holds the views of one order row, including two action buttons, text labels and the goods
 * container, along with the adapter that owns it.
 */
package com.obsavo.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
    final OrderAdapter adapter;

    TextView firstButton;
    TextView labelView;
    TextView totalPriceView;
    TextView addTimeView;
    TextView goodsNumView;
    TextView secondButton;

    LinearLayout goodsLayout;

    OrderViewHolder(OrderAdapter orderAdapter) {
        this.adapter = orderAdapter;
    }

}
