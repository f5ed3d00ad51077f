/*
 * Opens goods detail for one goods item, passing the seconds left on its countdown when type is
 * "1" and 0 otherwise.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.bean.Goods;

class GoodsClickListener implements OnClickListener {

	final HomeFragment2 fragment;
	final String type;
	final String time ;
	final Goods goods;

	GoodsClickListener(HomeFragment2 fragment, String type, String time, Goods goods) {
		this.fragment = fragment;
		this.type = type;
		this.time = time;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		long time = 0l;
		if ("1".equals(type)) {
			long now = System.currentTimeMillis();
			// The time field holds an end time in epoch seconds, so "1000" at 400000 ms now gives
			// 600 seconds left. A string that is not a whole number makes parseLong throw.
			time = Long.parseLong(this.time) - now / 1000;
		}
		fragment.startActivity(new Intent(fragment.getActivity(),
				GoodsDetailActivity.class).putExtra("goods", goods).putExtra("time", time));
	}
	
}
