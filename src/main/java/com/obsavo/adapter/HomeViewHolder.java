/*
 * Caches one home list row's views; HomeListAdapter tags timeView with the row's CountdownBean
 * while it shows a countdown.
 */
package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HomeViewHolder {
	final HomeListAdapter adapter;
	HomeViewHolder(HomeListAdapter adapter) {
		this.adapter=adapter;
	}
	ImageView image;
	TextView nameView;
	TextView goodsAdView;
	TextView priceView;
	TextView siView;
	TextView buyView;

	TextView timeView;
	TextView ktView;
}
