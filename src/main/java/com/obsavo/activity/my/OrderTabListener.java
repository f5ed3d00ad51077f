/*
 * Maps the checked order tab to activity.orderType, from "0" for all through "4", and then reloads
 * the orders.
 */
package com.obsavo.activity.my;

import android.widget.RadioGroup;

import com.obsavo.R;

class OrderTabListener implements RadioGroup.OnCheckedChangeListener {
    final MyOrderActivity activity;

    OrderTabListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.rb_all:
            activity.orderType = "0";
            break;
        case R.id.rb_dfk:
            activity.orderType = "1";
            break;
        case R.id.rb_dfh:
            activity.orderType = "2";
            break;
        case R.id.rb_dsh:
            activity.orderType = "3";
            break;
        case R.id.rb_dpj:
            activity.orderType = "4";
            break;
        }

        // This runs for any checked id; an unmatched id keeps the old orderType but still reloads.
        activity.loadOrders();
    }
}
