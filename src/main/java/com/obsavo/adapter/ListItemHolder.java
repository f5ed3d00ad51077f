/*
 * Bundles the image and seven text views of one GoodsListAdapter row with the adapter reference,
 * so a recycled row skips findViewById.
 */
package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 列表项的视图持有者：缓存列表界面中所有需要用到的控件引用，避免重复查找提升性能
class ListItemHolder {
    final GoodsListAdapter adapter;
    ImageView image;
    TextView nameText;
    TextView goodsAdText;
    TextView priceText;
    TextView siText;
    TextView buyText;
    TextView timeText;
    TextView ktText;
    ListItemHolder(GoodsListAdapter adapterRef) {
        adapter = adapterRef;
    }
}
