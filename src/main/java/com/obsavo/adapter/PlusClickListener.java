/*
 * Raises a cart item's quantity by one and sends the new value through ShopCarAdapter.updateCount.
 */
package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.ShopCar1;

// 加按钮点击：数量+1并同步到后端
class PlusClickListener implements View.OnClickListener {
    final ShopCarAdapter adapter;
    final ShopCar1 car;
    final ViewGroup group;

    // 保存外部类引用
    PlusClickListener(ShopCarAdapter parent, ShopCar1 shopCar, ViewGroup viewGroup) {
        adapter = parent;
        car = shopCar;
        group = viewGroup;
    }

    @Override
    public void onClick(View v) {
        int qty = Integer.parseInt(car.number) + 1;
        // The bean's number changes before the request is sent, so 4 becomes 5 at once.
        // UpdateCountCallback rewrites it and refreshes the total on success.
        car.number = "" + qty;
        adapter.updateCount(car, "" + qty, car.id, group.getContext());
    }
}
