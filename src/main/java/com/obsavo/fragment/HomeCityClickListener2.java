/*
 * Opens CityListActivity with request code 1, and its reply comes back to HomeFragment's
 * onActivityResult under that code.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsavo.activity.home.CityListActivity;

class HomeCityClickListener2 implements OnClickListener {

	final HomeFragment fragment;

	HomeCityClickListener2(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), CityListActivity.class);
		fragment.startActivityForResult(intent, 1);
	}
}
