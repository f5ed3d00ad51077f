/*
 * Shows type "1" goods from the app index endpoint in a plain list. onCreate creates the items
 * list, sets the title and item-click listener, then starts the request that TimeLoadCallBack
 * handles.
 */
package com.obsavo.activity.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.adapter.GoodsAdapter;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeActivity extends BaseActivity{
	ListView listView;
	List<com.obsavo.bean.Goods> items;
	GoodsAdapter adapter;
	/**
	 * Opens a non-cancelable loading dialog that stays until something calls
	 * ApiHelper.dismissLoading.
	 */
	private void loadData() {
		ApiHelper.showLoading(this, "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
                "YOUR_API_KEY");
		params.addQueryStringParameter("type", "1");
		ApiHelper.get(params, "/v1/app/index", new TimeLoadCallBack(this));
	}
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("抢鲜订");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new TimeItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time);
		items = new ArrayList();
		initViews();
		loadData();
	}
}
