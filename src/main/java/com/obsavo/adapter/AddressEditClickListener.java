/*
 * Opens ChangeAddressActivity for one address when its edit icon is tapped, passing the MyAddress
 * as extra "myaddress" and "2" as "tag", using the context of the list it was bound in.
 */
package com.obsavo.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obsavo.activity.my.ChangeAddressActivity;
import com.obsavo.bean.MyAddress;

class AddressEditClickListener implements View.OnClickListener{
	final AddressAdapter adapter;
	final ViewGroup parent;
	final MyAddress ad;
	AddressEditClickListener(AddressAdapter adapter,ViewGroup parent,MyAddress ad){
		this.adapter = adapter;
		this.parent=parent;
		this.ad=ad;
	}
	@Override
	public void onClick(View v) {
		parent.getContext().startActivity(new Intent(parent.getContext(), ChangeAddressActivity.class).putExtra("myaddress", ad).putExtra("tag", "2"));
	}
}
