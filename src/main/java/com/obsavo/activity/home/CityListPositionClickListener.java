/*
 * Forwards list taps to the adapter's toggleRegion with position - 1. For example, list position 3
 * toggles region 2, and position 0 passes -1.
 */
package com.obsavo.activity.home;

import android.view.View;
import android.widget.AdapterView;

class CityListPositionClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;
    
    CityListPositionClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cityAdapter.toggleRegion(activity, position - 1);
    }
}
