/*
 * Switches between two child fragments of CommunityFragment when a radio tab is checked, and
 * tracks the one shown in pageIndex.
 */
package com.obsavo.fragment;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.obsavo.R;

class CommunityTabListener implements OnCheckedChangeListener {

	final CommunityFragment fragment;

	CommunityTabListener(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id other than the two tabs leaves index as it was, so nothing switches.
		switch (checkedId) {
		case R.id.city_yy:
			fragment.index = 0;
			break;
		case R.id.sq_yy:
			fragment.index = 1;
			break;
		}
		// Example: with pageIndex 0 and sq_yy checked, fragments[0] is hidden, fragments[1] is
		// added on first use, and then fragments[1] is shown.
		if (fragment.pageIndex != fragment.index) {
			FragmentTransaction trx = fragment.getChildFragmentManager()
					.beginTransaction();
			trx.hide(fragment.fragments[fragment.pageIndex]);
			if (!fragment.fragments[fragment.index].isAdded()) {
				trx.add(R.id.fragment_container, fragment.fragments[fragment.index]);
			}
			trx.show(fragment.fragments[fragment.index]).commitAllowingStateLoss();
		}
		fragment.pageIndex = fragment.index;
	}
}
