/*
 * Lowers the detail page's purchase quantity by one and mirrors it into numView. This listener
 * never takes the quantity below 1.
 */
package com.obsavo.activity.home;

import android.view.View;

class QuantityMinusClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    
    QuantityMinusClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.quantity > 1) {
            activity.quantity -= 1;
            activity.numView.setText("" + activity.quantity);
        }
    }
}
