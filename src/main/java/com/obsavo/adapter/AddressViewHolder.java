package com.obsavo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one address row's views so they are looked up only on inflation.
 */
class AddressViewHolder {
	final AddressAdapter adapter;
	AddressViewHolder(AddressAdapter adapterAddressAdapter) {
		this.adapter = adapterAddressAdapter;
	}
	TextView mobileView;
	TextView consigneeView;
	TextView addressView;
	TextView address1View;
	TextView isDefaultView;
	ImageView editButton;
}
