/*
 * Click listener for HomeFragment whose onClick does nothing, so attached views ignore taps.
 */
package com.obsavo.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class HomeClickListener implements OnClickListener {

	final HomeFragment fragment;

	HomeClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
	}
	
}
