/*
 * On confirm, passes the stored order and the row's context to OrderAdapter.requestCheckOrder; it
 * does not close the dialog itself.
 */
package com.obsavo.adapter;

import android.view.View;

class ConfirmOrderConfirmListener implements View.OnClickListener {
    final ConfirmOrderClickListener parentListener;

    ConfirmOrderConfirmListener(ConfirmOrderClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        parentListener.adapter.requestCheckOrder(parentListener.order,
                parentListener.parent.getContext());
    }
}
