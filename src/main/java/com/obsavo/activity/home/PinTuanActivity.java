/*
 * Lists type "2" goods from the app index endpoint one page at a time inside a pull-to-refresh
 * view. onCreate creates the items list, wires the views, then requests the current page.
 * PinTuanLoadCallBack receives the response together with this activity, and the pull and item-tap
 * listeners are separate classes that also hold it.
 */
package com.obsavo.activity.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.adapter.GoodsListAdapter;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PinTuanActivity extends BaseActivity {
	ListView listView;
	List<com.obsavo.bean.Goods> items;
	PullToRefreshView refreshView;
	/**
	 * 1-based page number sent with each request; loadPage itself never changes it.
	 */
	int page = 1;
	GoodsListAdapter adapter;

	private void loadInitialData() {
		loadPage();
	}

	/**
	 * Package-private and final, so classes in this package can call it. It opens a non-cancelable
	 * loading dialog that stays until something calls ApiHelper.dismissLoading.
	 */
	final void loadPage() {
		ApiHelper.showLoading(this, "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("page", "" + page);
		ApiHelper.get(params, "/v1/app/index", new PinTuanLoadCallBack(this));
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("社区拼");
		listView = (ListView) findViewById(R.id.list);
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(new PinTuanRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new PinTuanLoadMoreListener(this));
		listView.setOnItemClickListener(new PinTuanItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingtuan);
		items = new ArrayList();
		initViews();
		loadInitialData();
	}
}
