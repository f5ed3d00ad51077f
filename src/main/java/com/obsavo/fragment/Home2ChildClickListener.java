/*
 * Opens goods detail for a tapped child row of the HomeFragment2 expandable list, finding the
 * goods by group position and then child position in tabList.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.bean.Goods;
import com.obsavo.bean.MyGood;

import java.util.List;

class Home2ChildClickListener implements OnChildClickListener {

	final HomeFragment2 fragment;

	Home2ChildClickListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		MyGood tab = fragment.tabList.get(groupPosition);
		List<Goods> goodsList = tab.goodsList;
		Goods goods = goodsList.get(childPosition);
		Long time = null;
		if ("1".equals(goods.type)) {
			time = fragment.adapter.getCountdownSeconds(childPosition);
		}
		// Because time is a boxed Long, putExtra takes its Serializable overload, so goods without
		// a countdown carry null, not 0.
		Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class).putExtra("goods", goods).putExtra("time", time);
		fragment.startActivity(intent);
		// Returning false reports the click to the list view as unhandled.
		return false;
	}
	
}
