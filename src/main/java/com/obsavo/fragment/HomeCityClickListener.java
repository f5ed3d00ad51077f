/*
 * Opens CityListActivity from HomeFragment2 for a result under request code 1, so the reply comes
 * back to that fragment's onActivityResult.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;

import com.obsavo.activity.home.CityListActivity;

class HomeCityClickListener implements View.OnClickListener {
	final HomeFragment2 fragment;

	HomeCityClickListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.startActivityForResult(
				new Intent(fragment.getActivity(), CityListActivity.class), 1);
	}
}
