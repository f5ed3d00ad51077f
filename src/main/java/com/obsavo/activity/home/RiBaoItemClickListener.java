/*
 * Opens GoodsDetailActivity for a tapped grid entry.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.bean.Goods;

class RiBaoItemClickListener implements AdapterView.OnItemClickListener {
    final RiBaoActivity activity;
    
    RiBaoItemClickListener(RiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position p opens items index p + 1, one past the header's item 0, so tapping
        // position 0 opens item 1.
        Goods goods = activity.items.get(position + 1);
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("goods", goods));
    }
}
