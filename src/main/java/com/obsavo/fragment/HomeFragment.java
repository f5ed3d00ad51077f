/*
 * Builds a home screen from a pull-to-refresh list whose non-selectable header holds a city label,
 * four shortcut tiles that open activities, a static image and a banner pager with a row of dots.
 * onCreateView creates the banner handler and wires the header. On a fresh start it also begins
 * location updates and requests the first page of home data, and callbacks built with this
 * fragment receive the results. buildPoints turns adList into banner pages and dots, and a city
 * chosen in a launched activity comes back through onActivityResult. onDestroy stops the adapter
 * timer, the handler's messages and the location client, when each is present.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.obsavo.bean.Ada;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	ViewPager viewPager;
	TextView emptyText;
	ListView listView;
	List adList;
	ArrayList<View> bannerViews;
	private Context context;
	/**
	 * Set to true only at the end of initHeader, once the banner views exist.
	 */
	boolean initialized = false;
	protected int currentPoint;
	com.obsavo.adapter.HomeListAdapter adapter;
	public Handler handler;
	LinearLayout pointGroup;
	List<com.obsavo.bean.Goods> goodsList;
	PullToRefreshView refreshView;
	boolean needRefresh;
	private ImageView headerImage;
	private TextView cityText;

	/**
	 * Hides the pager and shows the static header image instead; onCreateView calls it after each
	 * view creation.
	 */
	private void showHeaderImage() {
		viewPager.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
	}

	public AMapLocationClient locationClient = null;
	public AMapLocationListener locationListener = new HomeLocationListener(
			this);
	public AMapLocationClientOption locationOption = null;

	/**
	 * Location runs in battery-saving mode with an address lookup and mock locations refused; the
	 * interval of 10 * 1000 ms asks for a fix every 10 s. Loading the home data is started here
	 * too, so it runs only when startLocation does.
	 */
	private void startLocation() {
		locationClient = new AMapLocationClient(getActivity());
		locationClient.setLocationListener(locationListener);
		locationOption = new AMapLocationClientOption();
		locationOption
				.setLocationMode(AMapLocationMode.Battery_Saving);
		locationOption.setNeedAddress(true);
		locationOption.setWifiActiveScan(true);
		locationOption.setMockEnable(false);
		locationOption.setInterval(10 * 1000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();

		loadHomeData();
	}

	/**
	 * Page number sent with each home-data request; it starts at 1.
	 */
	int page = 1;

	/**
	 * Sends homepage=1 and the current page to /v1/app/index after showing a loading indicator;
	 * the response is handled by the callback built with this fragment.
	 */
	final void loadHomeData() {
		ApiHelper.showLoading(getActivity(), "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("homepage", "1");
		params.addQueryStringParameter("page", page + "");
		ApiHelper.get(params, "/v1/app/index", new HomeGoodsCallback(
				HomeFragment.this));
	}

	private void initHeader() {
		TextView titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setText("乐活城市");
		listView = (ListView) rootView.findViewById(R.id.list);
		refreshView = ((PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view));
		refreshView.setOnFooterRefreshListener(new HomeLoadMoreListener(
				HomeFragment.this));
		refreshView.setOnHeaderRefreshListener(new HomeRefreshListener(
				HomeFragment.this));
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_viewpager, listView, false);
		headerView.findViewById(R.id.ll_cf).setOnClickListener(this);
		headerView.findViewById(R.id.ll_mr).setOnClickListener(this);
		headerView.findViewById(R.id.ll_jy).setOnClickListener(this);
		headerView.findViewById(R.id.ll_xc).setOnClickListener(this);

		cityText = (TextView) headerView.findViewById(R.id.location);
		headerView.findViewById(R.id.selected_city).setOnClickListener(
				new HomeCityClickListener2(HomeFragment.this));

		// The header is added as a non-selectable row, so positions passed to the item listener
		// count it as position 0.
		listView.addHeaderView(headerView, null, false);

		headerImage = ((ImageView) headerView.findViewById(R.id.img));

		viewPager = ((ViewPager) headerView.findViewById(R.id.viewpager));
		viewPager.setOnTouchListener(new HomeTouchListener(HomeFragment.this));
		pointGroup = ((LinearLayout) headerView
				.findViewById(R.id.point_group));

		// Filled later by buildPoints, which appends to this list rather than replacing it.
		bannerViews = new ArrayList();
		viewPager.setOnPageChangeListener(new HomePageChangeListener(
				HomeFragment.this));
		initialized = true;
		// Message 0 goes out one second after the header is wired.
		handler.sendEmptyMessageDelayed(0, 1000);

		listView.setOnItemClickListener(new HomeItemClickListener(
				HomeFragment.this));
	}

	/**
	 * For each ad this adds one page image to bannerViews and one dot to pointGroup. It expects
	 * adList to be filled and bannerViews to have been created by initHeader. The first dot is
	 * enabled to mark the current page.
	 */
	final void buildPoints() {
		// An empty adList adds no pages or dots.
		int imageCount = adList.size();
		for (int i = 0; i < imageCount; i++) {
			final ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String webSite = ((Ada) adList.get(i)).ad_http_url;
			String name = ((Ada) adList.get(i)).ad_title;
			imageView.setOnClickListener(new HomeClickListener(
					HomeFragment.this));
			MyApplication.bitmapUtils.display(imageView,
					"http://api.shop.example"
							+ ((Ada) adList.get(i)).ad_picture_url);
			bannerViews.add(imageView);

			ImageView v = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewPager.LayoutParams.WRAP_CONTENT,
					ViewPager.LayoutParams.WRAP_CONTENT);
			// Each dot gets an 8-pixel gap on its right.
			layoutParams.rightMargin = 8;
			v.setBackgroundResource(R.drawable.point_bg);
			v.setLayoutParams(layoutParams);
			if (i == 0) {
				v.setEnabled(true);
			} else {
				v.setEnabled(false);
			}
			pointGroup.addView(v);
			// Message 2 is posted once per ad, so three ads post it three times.
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only a RESULT_OK reply to request 1 that carries data changes anything: its city extra
		// replaces the header's city label.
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
		// adList starts empty each time the fragment is attached.
		adList = new ArrayList();
	}

	public void onClick(View view) {
		Intent intent = null;
		// Each of the four header tiles opens its own activity; clicks on any other view id do
		// nothing.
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
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		// Created before initHeader, which posts a delayed message to it.
		this.handler = new HomeBannerHandler(HomeFragment.this);
		goodsList = new ArrayList();

		initHeader();
		// Location and the first data request start only on a fresh creation, not when state is
		// being restored.
		if (savedInstanceState == null) {
			startLocation();
		}

		showHeaderImage();
		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
		// adapter stays null until a list adapter is assigned, so it is checked first.
		if (adapter != null) {
			adapter.stopTimer();
		}
		// The banner's self-reposting advances and the location updates stop with the fragment.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (locationClient != null) {
			locationClient.onDestroy();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
