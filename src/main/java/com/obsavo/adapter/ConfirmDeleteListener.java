/*
 * Runs when the delete dialog is confirmed. It asks the adapter to delete the listener's cart item
 * by id, using the context of the list parent.
 */
package com.obsavo.adapter;

import android.view.View;

class ConfirmDeleteListener
        implements View.OnClickListener {
    final MinusClickListener owner;

    ConfirmDeleteListener(MinusClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.deleteCart(owner.car, owner.car.id,
                owner.group.getContext());
    }
}
