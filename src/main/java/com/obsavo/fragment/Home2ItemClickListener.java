/*
 * Opens goods detail for a tapped row of the HomeFragment2 category list, passing goods_id, id and
 * the Goods itself.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.bean.Goods;

class Home2ItemClickListener implements OnItemClickListener {

	final HomeFragment2 fragment;

	Home2ItemClickListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions shift down by one, so position 1 reads categoryList item 0.
		int index = position - 1;
		Goods goods = fragment.categoryList.get(index);
		fragment.startActivity(new Intent(fragment.getActivity(),
				GoodsDetailActivity.class).putExtra("goodid", 
						goods.goods_id).putExtra("id", goods.id).putExtra("goods", goods));
	}
}
