/*
 * Shows the cart. Each resume reloads it from the cart endpoint through ShopCarLoadCallback and
 * resets the total label to zero. The root view is inflated once and reused, being detached from
 * any old parent before it is returned. Each onCreateView replaces the static uiHandler with a new
 * CartHandler; message 1 then shows a total and message 2 reloads the cart. computeTotal sums
 * price times number over cartItems.
 */
package com.obsavo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.R;
import com.obsavo.adapter.ShopCarAdapter;
import com.obsavo.bean.ShopCar;
import com.obsavo.bean.ShopCar1;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends Fragment {
	private View rootView;
	ListView listView;
	/**
	 * Holds ShopCar1 entries, as computeTotal casts them. A fresh empty list is made on each
	 * onCreateView.
	 */
	List cartItems;
	TextView totalPriceView;
	/**
	 * Static, so it points at the handler of the most recently created view. It is null until the
	 * first onCreateView.
	 */
	public static Handler uiHandler;
	ShopCarAdapter cartAdapter;
	private boolean firstResume = true;// 是否第一次打开界面

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating only once keeps the same view tree across recreation; initViews still looks
		// the views up again each time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_shopcar, container,
					false);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，否则会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Reset here, so entries from before the view was recreated are gone until the next load
		// fills the list.
		cartItems = new ArrayList();
		initViews();
		uiHandler = new CartHandler(this);
		return rootView;
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		totalPriceView = (TextView) rootView.findViewById(R.id.total_price);

		rootView.findViewById(R.id.topay).setOnClickListener(new ShopCarCheckoutListener(this));
	}

	final void loadCart() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(getActivity(), "access_token"));
		ApiHelper.get(params, "/v1/appcart/index", new ShopCarLoadCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if(firstResume){
			ApiHelper.refreshToken(getActivity());
			firstResume = false;
		}
		loadCart();
		// Set right after the request is sent, so the label reads zero until a total message
		// arrives.
		totalPriceView.setText("合计：￥0.0");
	}

	final double computeTotal() {
		double total = 0.0;
		for (int i = 0; i < cartItems.size(); i++) {
			ShopCar1 cartItem = (ShopCar1) cartItems.get(i);
			ShopCar goods = cartItem.shopCar;
			// Both fields are parsed from text. For price 12.5 and number 2, the total grows by
			// 25.0. Non-numeric text throws NumberFormatException to the caller, and an empty list
			// gives 0.0.
			double number = Double.parseDouble(cartItem.number);
			total += Double.parseDouble(goods.price) * number;
		}
		return total;
	}

}
