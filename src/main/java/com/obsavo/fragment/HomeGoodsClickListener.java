/*
 * Opens the detail screen for the first entry of HomeFragment2.goodsList, passing the goods and,
 * for type "1", the seconds left until its val.
 */
package com.obsavo.fragment;

import android.content.Intent;
import android.view.View;

import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.bean.Goods;

class HomeGoodsClickListener implements View.OnClickListener {
	final HomeFragment2 fragment;

	HomeGoodsClickListener(HomeFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Goods goods = (Goods) fragment.goodsList.get(0);
		long time = 0L;
		if ("1".equals(goods.type)) {
			long nowMillis = System.currentTimeMillis();
			// val is read as epoch seconds, so a val 1000 seconds past now gives time 1000; other
			// types send 0.
			time = Long.parseLong(goods.val) - (nowMillis / 1000);// 剩余秒数
		}
		fragment.startActivity(
				new Intent(fragment.getActivity(), GoodsDetailActivity.class)
						.putExtra("goods", goods).putExtra("time", time));
	}
}
