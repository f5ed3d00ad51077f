/*
 * Shows type "3" goods from the app index endpoint in a grid topped by one header row inflated
 * from item_time_list. onCreate builds the views and then starts the request, and
 * RiBaoLoadCallBack receives the response with this activity. The header image and the grid items
 * each have their own click listener class.
 */
package com.obsavo.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.adapter.TimeGoodsAdapter;
import com.obsavo.util.ApiHelper;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class RiBaoActivity extends BaseActivity{
	GridViewWithHeaderAndFooter gridView;
	List<com.obsavo.bean.Goods> items;
	TimeGoodsAdapter adapter;
	private View headerView;
	ImageView headerImage;
	/**
	 * Opens a non-cancelable loading dialog before the GET; it stays until something calls
	 * ApiHelper.dismissLoading.
	 */
	private void loadData() {
		ApiHelper.showLoading(this, "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
                "YOUR_API_KEY");
		params.addQueryStringParameter("type", "3");
		ApiHelper.get(params, "/v1/app/index", new RiBaoLoadCallBack(this));
	}
	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("日爆款");
		gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.ly_image_list_grid);
		// Inflated with a null parent, so the root element's layout_width and layout_height are
		// not applied.
		headerView = LayoutInflater.from(this).inflate(R.layout.item_time_list, null);
		headerImage = (ImageView) headerView.findViewById(R.id.img);
		headerImage.setOnClickListener(new RiBaoHeaderClickListener(this));
		gridView.addHeaderView(headerView);
		gridView.setOnItemClickListener(new RiBaoItemClickListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baokuan);
		items = new ArrayList();
		initViews();
		loadData();
	}
}
