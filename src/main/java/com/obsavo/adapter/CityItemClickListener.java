/*
 * Turns a tap in an inner sub-region list into a Message with what 1 and the tapped Regiion, sent
 * to the Handler that CityListAdapter was built with.
 */
package com.obsavo.adapter;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.bean.Regiion;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListAdapter adapter;

    CityItemClickListener(CityListAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Message msg = Message.obtain();
        // position indexes adapter.subRegions, the list RegionCallback loaded most recently.
        msg.obj = (Regiion) adapter.subRegions.get(position);
        msg.what = 1;
        adapter.handler.sendMessage(msg);
    }
}
