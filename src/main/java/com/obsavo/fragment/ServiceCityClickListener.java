/*
 * Opens the city list from the parent fragment for a result under request code 1, so the reply
 * reaches the parent's onActivityResult. ServiceFragment must be nested in another fragment.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;

import com.obsavo.activity.home.CityListActivity;

class ServiceCityClickListener implements View.OnClickListener {
	final ServiceFragment fragment;

	ServiceCityClickListener(ServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getParentFragment().startActivityForResult(new Intent(fragment.getActivity(),
				CityListActivity.class), 1);
	}
}
