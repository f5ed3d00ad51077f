/*
 * Carries one row's ImageView together with the TimeGoodsAdapter that created it.
 */
package com.obsavo.adapter;

import android.widget.ImageView;

// 商品图片视图持有者：缓存商品图片控件
class ImageHolder {
    final TimeGoodsAdapter owner;
    // 商品图片视图
    ImageView image;
    // 构造方法：关联外部适配器引用
    ImageHolder(TimeGoodsAdapter adapter) {
        owner = adapter;
    }
}
