/*
 * Consumes every group header click by returning true, so the expandable list never runs its
 * default expand or collapse on a tap.
 */
package com.obsavo.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

class Home2GroupClickListener implements OnGroupClickListener {

	final HomeFragment2 fragment;

	Home2GroupClickListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		return true;
	}
}
