/*
 * Raises the detail page's purchase quantity by one and mirrors it into numView.
 */
package com.obsavo.activity.home;

import android.view.View;

class QuantityPlusClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    
    QuantityPlusClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cap is the stock count parsed from repertory_number: with stock 5 and quantity 5,
        // nothing changes. A non-numeric stock value throws.
        if (activity.quantity < Integer.parseInt(activity.goodsDetail.repertory_number)) {
            activity.quantity += 1;
            activity.numView.setText("" + activity.quantity);
        }
    }
}
