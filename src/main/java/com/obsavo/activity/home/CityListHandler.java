/*
 * Completes city selection from a message whose what is 1 and whose obj is a Regiion. Its
 * region_name is saved as "location_city" and returned as the "city" extra with RESULT_OK. All
 * other message codes are ignored. Unlike CityItemClickListener, this does not write
 * "curent_city".
 */
package com.obsavo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obsavo.bean.Regiion;
import com.obsavo.util.ApiHelper;

class CityListHandler extends Handler {
    final CityListActivity activity;
    
    CityListHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            Regiion region = (Regiion) msg.obj;
            Intent data = new Intent();
            data.putExtra("city", region.region_name);
            ApiHelper.savePrefString(activity, "location_city", region.region_name);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            break;
        }
    }
}
