/*
 * Opens the point screen for the tapped service entry, passing its merchant_id.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsavo.activity.point.ObsaVoPointActivity;
import com.obsavo.bean.Communition;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final ServiceFragment fragment;

	ServiceItemClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// position indexes items directly; this matches the rows because CommunityAdapter is built
		// over this same list.
		Communition item = (Communition) fragment.items.get(position);
		fragment.startActivity(new Intent(fragment.getActivity(),
				ObsaVoPointActivity.class).putExtra("merchantid",
						item.merchant_id));
	}
}
