/*
 * Lists delivery addresses in a ListView, reading the given list directly rather than a copy.
 * getView recycles item_address rows through an AddressViewHolder kept in each row's tag and fills
 * it from the MyAddress at the position. It also hands the edit icon an AddressEditClickListener
 * that opens ChangeAddressActivity for that address.
 */
package com.obsavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.MyAddress;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private List addresses;
	private BitmapUtils imageLoader;
	
	public AddressAdapter(List addresses) {
		this.addresses = addresses;
		imageLoader = MyApplication.getInstance().bitmapUtils;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// Only a newly inflated row looks up its views; a recycled row reuses the holder stored in
		// its tag.
		if(convertView==null){
			holder = new AddressViewHolder(AddressAdapter.this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, null);
			holder.editButton = (ImageView) convertView.findViewById(R.id.edit);
			holder.addressView = (TextView)convertView.findViewById(R.id.address);
			holder.address1View = (TextView)convertView.findViewById(R.id.address1);
			holder.consigneeView = (TextView)convertView.findViewById(R.id.consignee);
			holder.mobileView = (TextView)convertView.findViewById(R.id.mobile);
			holder.isDefaultView = (TextView)convertView.findViewById(R.id.isdefault);
			convertView.setTag(holder);
		}else{
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		MyAddress address = (MyAddress) addresses.get(position);
		// A new listener is set on each bind, so a recycled row's edit icon opens the address it
		// now shows, not the one it showed before.
		holder.editButton.setOnClickListener(new AddressEditClickListener(AddressAdapter.this,parent,address));
		
		holder.mobileView.setText(address.mobile);
		holder.consigneeView.setText(address.consignee);
		holder.addressView.setText(address.province_name+address.city_name+address.area_name);
		holder.address1View.setText(address.address);
		// Only a default1 of "1" shows the 默认 badge. Otherwise the badge is INVISIBLE, which keeps
		// its space, and its text stays whatever it last held.
		if("1".equals(address.default1)){
			holder.isDefaultView.setText("默认");
			holder.isDefaultView.setVisibility(View.VISIBLE);
		}else holder.isDefaultView.setVisibility(View.INVISIBLE);
		return convertView;
	}
}
