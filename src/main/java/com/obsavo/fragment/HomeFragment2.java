/*
 * Builds a home screen whose pull-to-refresh expandable list carries a non-selectable header with
 * a city label, four shortcut tiles, a static image and a banner pager with dots. onCreateView
 * creates the banner handler and the lists, wires the views, and starts location along with the
 * first goods page. It then sends two more requests, a type-4 index request and a token request
 * with the stored access token, and each reply goes to a callback built with this fragment.
 * buildPoints turns goodsList into clickable banner pages, showBanner shows the first item's image
 * instead, and the city label is refreshed from preferences on every resume. onDestroy stops the
 * adapter timer, the location client and the handler's messages.
 */
package com.obsavo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.lidroid.xutils.http.RequestParams;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.activity.home.ObsaVoFragmentActivity;
import com.obsavo.activity.home.PinTuanActivity;
import com.obsavo.activity.home.RiBaoActivity;
import com.obsavo.activity.home.TimeActivity;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends Fragment implements View.OnClickListener {
	private View rootView;
	ViewPager viewPager;
	ExpandableListView expandableListView;
	ArrayList bannerViews;
	private Context context;
	boolean initialized = false;
	protected int currentPoint;
	com.obsavo.adapter.GroupedGoodsAdapter adapter;
	public Handler handler;
	LinearLayout pointGroup;
	List goodsList;
	List<com.obsavo.bean.MyGood> tabList;
	PullToRefreshView refreshView;
	boolean needRefresh;
	private ImageView headerImage;
	TextView cityText;
	String locationCity;
	List listA = new ArrayList();
	List listB = new ArrayList();
	List listC = new ArrayList();

	/**
	 * Expects goodsList to hold at least one item: it shows that first item's homepageimg in the
	 * static header image and hides the pager; with an empty list get(0) throws
	 * IndexOutOfBoundsException.
	 */
	final void showBanner() {
		viewPager.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
		headerImage.setOnClickListener(new HomeGoodsClickListener(
				HomeFragment2.this));
		MyApplication.bitmapUtils.display(headerImage, ((Goods) goodsList
				.get(0)).homepageimg);
	}

	public AMapLocationClient locationClient = null;
	public AMapLocationListener locationListener = new LocationListener(
			HomeFragment2.this);
	public AMapLocationClientOption locationOption = null;

	private void startLocation() {
		// A recreated view replaces the client that the view before it started.
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		locationClient = new AMapLocationClient(getActivity());
		locationClient.setLocationListener(locationListener);
		locationOption = new AMapLocationClientOption();

		// Battery-saving mode with address lookup and mock locations refused; 10 * 1000 ms asks
		// for a fix every 10 s.
		locationOption
				.setLocationMode(AMapLocationMode.Battery_Saving);

		locationOption.setNeedAddress(true);
		locationOption.setWifiActiveScan(true);
		locationOption.setMockEnable(false);
		locationOption.setInterval(10 * 1000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();

		// The first goods page is requested each time location is started, which onCreateView does
		// on every view creation.
		loadGoods();
	}

	/**
	 * Page number sent with each goods request; it starts at 1.
	 */
	int page = 1;
	List<Goods> categoryList;

	/**
	 * Shows a loading indicator, then sends homepage=1 and the current page to /v1/app/index.
	 */
	final void loadGoods() {
		ApiHelper.showLoading(getActivity(), "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("homepage", "1");
		params.addQueryStringParameter("page", page + "");
		ApiHelper.get(params, "/v1/app/index", new HomeGoodsPageCallBack(
				HomeFragment2.this));
	}

	/**
	 * Asks the same endpoint with type=4 and no page, shows no loading indicator, and hands the
	 * reply to a different callback from loadGoods.
	 */
	private void loadCategories() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("homepage", "1");
		params.addQueryStringParameter("type", "4");
		ApiHelper.get(params, "/v1/app/index", new HomeGoodsCallBack(
				HomeFragment2.this));
	}

	private void initViews() {
		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		// tabList is recreated empty with every view.
		tabList = new ArrayList();
		titleText.setText("乐活天下");
		expandableListView = (ExpandableListView) rootView
				.findViewById(R.id.list);
		refreshView = ((PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view));
		refreshView.setOnFooterRefreshListener(new HomeFooterRefreshListener(
				HomeFragment2.this));
		refreshView.setOnHeaderRefreshListener(new HomeHeaderRefreshListener(
				HomeFragment2.this));
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_viewpager, expandableListView, false);
		headerView.findViewById(R.id.ll_cf).setOnClickListener(this);
		headerView.findViewById(R.id.ll_mr).setOnClickListener(this);
		headerView.findViewById(R.id.ll_jy).setOnClickListener(this);
		headerView.findViewById(R.id.ll_xc).setOnClickListener(this);

		cityText = (TextView) headerView.findViewById(R.id.location);
		headerView.findViewById(R.id.selected_city).setOnClickListener(
				new HomeCityClickListener(HomeFragment2.this));

		// The header is added as a non-selectable row, so it shares the list's positions without
		// being choosable.
		expandableListView.addHeaderView(headerView, null, false);

		headerImage = ((ImageView) headerView.findViewById(R.id.img));

		viewPager = ((ViewPager) headerView.findViewById(R.id.viewpager));
		viewPager
				.setOnTouchListener(new Home2TouchListener(HomeFragment2.this));
		pointGroup = ((LinearLayout) headerView
				.findViewById(R.id.point_group));

		// Filled by buildPoints, which appends and does not clear it.
		bannerViews = new ArrayList();
		viewPager.setOnPageChangeListener(new Home2PageChangeListener(
				HomeFragment2.this));

		// Item, group and child clicks each get their own listener.
		expandableListView.setOnItemClickListener(new Home2ItemClickListener(
				HomeFragment2.this));
		expandableListView
				.setOnGroupClickListener(new Home2GroupClickListener(
						HomeFragment2.this));
		expandableListView.setOnChildClickListener(new Home2ChildClickListener(
				HomeFragment2.this));
	}

	final void buildPoints() {
		// An empty goodsList adds no pages or dots.
		int imageCount = goodsList.size();
		for (int i = 0; i < imageCount; i++) {
			final ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String id = ((Goods) goodsList.get(i)).id;
			String webSite = ((Goods) goodsList.get(i)).goods_id;
			String type = ((Goods) goodsList.get(i)).type;
			String val = ((Goods) goodsList.get(i)).val;
			String name = ((Goods) goodsList.get(i)).aloneprice;
			// The click listener is given the item's type, val and the item itself, so each page's
			// listener holds data from its own item.
			final Goods goods = ((Goods) goodsList.get(i));
			imageView.setOnClickListener(new GoodsClickListener(
					HomeFragment2.this, type, val, goods));
			MyApplication.bitmapUtils.display(imageView,
					((Goods) goodsList.get(i)).homepageimg);
			bannerViews.add(imageView);

			ImageView v = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewPager.LayoutParams.WRAP_CONTENT,
					ViewPager.LayoutParams.WRAP_CONTENT);
			// Each dot gets an 8-pixel gap on its right; only the first starts enabled, marking
			// the current page.
			layoutParams.rightMargin = 8;
			v.setBackgroundResource(R.drawable.point_bg);
			v.setLayoutParams(layoutParams);
			if (i == 0) {
				v.setEnabled(true);
			} else {
				v.setEnabled(false);
			}
			pointGroup.addView(v);
			// Message 2 is posted once per item, so four items post it four times.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only a RESULT_OK reply to request 1 carrying data acts, putting its city extra into the
		// header label.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
				if (data != null) {
					cityText.setText(data.getStringExtra("city"));
				}
				break;
			default:
				break;
			}
			// 缺少break
			super.onActivityResult(requestCode, resultCode, data);
		default:
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.ll_cf:
			intent = new Intent(getActivity(), TimeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_mr:
			intent = new Intent(getActivity(), RiBaoActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_jy:
			intent = new Intent(getActivity(), PinTuanActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_xc:
			intent = new Intent(getActivity(), ObsaVoFragmentActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home2, container, false);
		// The handler and both lists are made before any request is sent, so replies arriving
		// later find them in place.
		this.handler = new Home2BannerHandler(HomeFragment2.this);
		categoryList = new ArrayList();
		goodsList = new ArrayList();

		initViews();
		// Location and the goods request start on every view creation, restored or not.
		startLocation();
		loadCategories();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(getActivity(), "access_token"));
		// The stored access token is sent to /v1/token/index together with the key.
		ApiHelper.get(params, "/v1/token/index", new Home2LoginCallback(
				HomeFragment2.this));

		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.stopTimer();
		}
		if (locationClient != null) {
			locationClient.onDestroy();
		}
		// The banner's self-reposting advances stop with the fragment.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The label is read from the location_city preference on each resume, so it shows whatever
		// value is stored at that moment.
		String location = ApiHelper.getPrefString(getActivity(),
				"location_city");
		cityText.setText(location);
	}

}
