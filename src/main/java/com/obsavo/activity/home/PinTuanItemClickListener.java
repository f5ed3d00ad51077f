/*
 * Opens GoodsDetailActivity for the tapped list entry, passing activity.items at the same position
 * as the "goods" extra. The list index is used directly, with no header offset.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.bean.Goods;

class PinTuanItemClickListener implements AdapterView.OnItemClickListener {
    final PinTuanActivity activity;
    
    PinTuanItemClickListener(PinTuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods item = activity.items.get(position);
        activity.startActivity(new Intent(activity, GoodsDetailActivity.class).putExtra("goods", item));
    }
}
