/*
 * Opens goods detail for a tapped HomeFragment list row, passing only goodid and id, not the Goods
 * object.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.bean.Goods;

class HomeItemClickListener implements OnItemClickListener {

	final HomeFragment fragment;

	HomeItemClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions shift down by one, so position 1 reads goodsList item 0.
		int index = position - 1;
		Goods goods = fragment.goodsList.get(index);
		fragment.startActivity(new Intent(fragment.getActivity(),
				GoodsDetailActivity.class).putExtra("goodid", 
						goods.goods_id).putExtra("id", goods.id));
	}
}
