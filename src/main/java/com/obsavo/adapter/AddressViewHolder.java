/*
 * Caches one address row's views so a recycled row is filled without calling findViewById again.
 */
package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
	final AddressAdapter adapter;
	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
	TextView mobileView;
	TextView consigneeView;
	TextView addressView;
	TextView address1View;
	TextView isDefaultView;
	ImageView editButton;
}
