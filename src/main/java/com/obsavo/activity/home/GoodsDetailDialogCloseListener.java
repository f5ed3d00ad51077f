/*
 * Closes the detail page popup: popupWindow is dismissed, then any animation left on popupLayout
 * is cleared.
 */
package com.obsavo.activity.home;

import android.view.View;

class GoodsDetailDialogCloseListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    
    GoodsDetailDialogCloseListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.popupLayout.clearAnimation();
    }
}
