/*
 * Returns to the home screen: every activity tracked by the application is finished through
 * finishAll, then MainActivity is started from this detail page.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.view.View;

import com.obsavo.MainActivity;
import com.obsavo.MyApplication;

class GoodsDetailHomeClickListener implements View.OnClickListener {
    final GoodsDetailActivity activity;
    
    GoodsDetailHomeClickListener(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().finishAll();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
