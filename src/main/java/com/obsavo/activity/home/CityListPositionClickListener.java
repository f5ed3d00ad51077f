package com.obsavo.activity.home;

import android.view.View;
import android.widget.AdapterView;

class CityListPositionClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;
    
    CityListPositionClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position is shifted down by one, so list row 1 toggles region 0.
        activity.cityAdapter.toggleRegion(activity, position - 1);
    }
}
