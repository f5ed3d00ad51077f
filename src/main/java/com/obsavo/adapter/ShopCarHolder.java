/*
 * Carries the checkbox, image, minus and plus buttons and three text views of one ShopCarAdapter
 * row, found once on inflation and reused through the view tag.
 */
package com.obsavo.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

// 购物车列表项的视图持有者：缓存列表项中所有需要用到的控件引用，避免重复查找提升性能
class ShopCarHolder {
    final ShopCarAdapter adapter;
    // 是否选中该项
    CheckBox checkBox;
    // 商品图片
    ImageView image;
    // 减少数量按钮
    ImageView minusButton;
    // 增加数量按钮
    ImageView plusButton;
    // 商品名称
    TextView nameText;
    // 商品价格
    TextView priceText;
    // 商品数量
    TextView numText;
    ShopCarHolder(ShopCarAdapter parent) {
        adapter = parent;
    }
}
