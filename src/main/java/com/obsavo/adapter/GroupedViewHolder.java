/*
 * Caches one goods child row's views; timeView's tag holds that row's CountdownBean while it shows
 * a countdown.
 */
package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupedViewHolder {
	final GroupedGoodsAdapter owner;
	GroupedViewHolder(GroupedGoodsAdapter owner) {
		this.owner=owner;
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
