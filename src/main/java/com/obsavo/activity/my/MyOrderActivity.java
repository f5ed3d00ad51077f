/*
 * Shows the user's orders, or with tag "2" the group list without the type tabs. Each load asks
 * /v1/order/index for the current orderType, sent as t and starting at "0". OrderListCallback
 * receives the reply, OrderTabListener reacts to tab changes, and PayResultHandler2 is kept as
 * handler. onCreate creates orderList and reads tag before initViews triggers the first load.
 */
package com.obsavo.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
	private RadioGroup tabGroup;
	private String title;
	ListView listView;
	List orderList;
	String tag;
	String orderType="0";
	Handler handler = new PayResultHandler2(this);
	final void loadOrders() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		params.addQueryStringParameter("t", orderType);
		ApiHelper
				.get(params, "/v1/order/index", new OrderListCallback(this));
	}

	private void initViews(){
		TextView tvTitle = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list);
		tabGroup = (RadioGroup) findViewById(R.id.rg_order);
		View view1 =  findViewById(R.id.view1);
		View view2 =  findViewById(R.id.view2);
		// Both branches load once; tag "2" only hides the tabs and their two dividers and changes
		// the title.
		if ("2".equals(tag)) {
			tabGroup.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			title = "我的团";
			loadOrders();
		} else {
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			tabGroup.setVisibility(View.VISIBLE);
			title = "我的订单";
			loadOrders();

		}
		// The tab listener is attached even when the tabs are hidden.
		tabGroup.setOnCheckedChangeListener(new OrderTabListener(this));
		tvTitle.setText(title);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		orderList = new ArrayList();
		// tag must be read before initViews, which chooses the layout and title from it.
		tag = getIntent().getStringExtra("tag");
		initViews();
	}
}
