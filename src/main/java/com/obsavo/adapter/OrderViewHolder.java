package com.obsavo.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one order row's text views and button area, so recycled rows skip view lookups.
 */
class OrderViewHolder {
    final OrderAdapter adapter;

    TextView timeView;
    TextView orderIdView;
    TextView statusView;
    TextView nameView;
    TextView priceView;
    TextView totalView;

    LinearLayout buttonsLayout;

    OrderViewHolder(OrderAdapter orderAdapter) {
        this.adapter = orderAdapter;
    }

}
