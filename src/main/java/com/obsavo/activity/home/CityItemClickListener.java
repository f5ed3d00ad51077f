/*
 * Handles a tap on a hot-city entry. The city at that index of hotCities is saved under both the
 * "curent_city" and "location_city" preferences. It is then returned to the caller as the "city"
 * extra with RESULT_OK, and the activity finishes.
 */
package com.obsavo.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.util.ApiHelper;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;
    
    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = activity.hotCities[position];
        ApiHelper.savePrefString(activity, "curent_city", city);
        ApiHelper.savePrefString(activity, "location_city", city);
        Intent data = new Intent();
        data.putExtra("city", city);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
