/*
 * Returns the tapped address to whoever started MyAddressActivity, as the "address" extra with
 * RESULT_OK, then closes the activity.
 */
package com.obsavo.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final MyAddressActivity activity;

	AddressItemClickListener(MyAddressActivity ma) {
		activity = ma;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only a null tag selects an address; while any tag is set, taps do nothing here.
		if (activity.tag == null) {
			Intent i = new Intent();
			i.putExtra("address", (Serializable) activity.addressList.get(position));
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
	}
}
