/*
 * Lowers a cart item's quantity by one through ShopCarAdapter.updateCount. At one or less it
 * instead opens a ConfirmDialog whose confirm button deletes the item through
 * ConfirmDeleteListener.
 */
package com.obsavo.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.obsavo.bean.ShopCar1;
import com.obsavo.view.ConfirmDialog;

// 减按钮点击：数量大于1则更新数量，否则弹出删除确认对话框
class MinusClickListener implements View.OnClickListener {
    final ShopCarAdapter adapter;
    final ShopCar1 car;
    final ViewGroup group;

    // 保存外部类引用
    MinusClickListener(ShopCarAdapter parent, ShopCar1 shopCar, ViewGroup viewGroup) {
        adapter = parent;
        car = shopCar;
        group = viewGroup;
    }

    @Override
    public void onClick(View v) {
        // number must be a decimal integer string. Example: 3 becomes 2 and 2 is sent; 1 opens the
        // dialog instead.
        int qty = Integer.parseInt(car.number);
        if (qty > 1) {
            // 减少数量并请求后端更新
            qty = qty - 1;
            car.number = "" + qty;
            adapter.updateCount(car, "" + qty, car.id, group.getContext());
        } else {
            // 创建删除确认对话框
            adapter.confirmDialog = new ConfirmDialog(group.getContext());
            adapter.confirmDialog.setMessage("你确定要删除该商品吗？");
            adapter.confirmDialog.setConfirmText("确定");
            adapter.confirmDialog.setCancelText("取消");
            adapter.confirmDialog.setOnConfirmListener(
                    new ConfirmDeleteListener(this));
            adapter.confirmDialog.show();
        }
    }
}
