/*
 * Carries the ImageView of one GoodsAdapter row, found once when the row is inflated.
 */
package com.obsavo.adapter;

import android.widget.ImageView;

// 商品图片视图持有者：缓存图片控件并在列表复用时复用视图对象
class GoodsHolder {
    final GoodsAdapter adapter;
    // 商品图片视图
    ImageView image;
    GoodsHolder(GoodsAdapter adapterRef) {
        adapter = adapterRef;
    }
}
