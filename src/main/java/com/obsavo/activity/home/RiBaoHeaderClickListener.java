/*
 * Opens GoodsDetailActivity for the header item, which is items index 0. RiBaoLoadCallBack shows
 * the same item's picture in the header. An empty list throws.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.view.View;

import com.obsavo.bean.Goods;

class RiBaoHeaderClickListener implements View.OnClickListener {
    final RiBaoActivity activity;
    
    RiBaoHeaderClickListener(RiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Goods goods = activity.items.get(0);
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("goods", goods));
    }
}
