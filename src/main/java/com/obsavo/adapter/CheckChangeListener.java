/*
 * Keeps a cart row's checked flag in step with its CheckBox, then pushes the recomputed total of
 * all checked rows to ShopCarFragment.uiHandler as message what 1 before redrawing the list.
 */
package com.obsavo.adapter;

import android.os.Message;
import android.widget.CompoundButton;

import com.obsavo.bean.ShopCar1;
import com.obsavo.fragment.ShopCarFragment;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShopCarAdapter adapter;
    final ShopCar1 car;

    CheckChangeListener(ShopCarAdapter parent, ShopCar1 shopCar) {
        adapter = parent;
        car = shopCar;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is written before calculateTotal runs, so the posted total already counts or
        // drops this row.
        if (isChecked) {
            car.check = true;
        } else {
            car.check = false;
        }

        double totalPrice = adapter.calculateTotal();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = totalPrice;
        ShopCarFragment.uiHandler.sendMessage(msg);

        // 刷新adapter
        adapter.notifyDataSetChanged();
    }
}
