/*
 * Lists service entries near the stored lat and lng, paged through a PullToRefreshView.
 * loadServices requests the current page with t set to 2. ServiceListCallBack fills items and the
 * adapter; the footer task increments page before loading, and the header task resets it to 1. The
 * location label shows the stored location_city on each resume, and setLocation lets callers
 * overwrite it.
 */
package com.obsavo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.R;
import com.obsavo.adapter.CommunityAdapter;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment {
	private View rootView;
	ListView listView;
	/**
	 * Starts at 1, so the first request asks for page one.
	 */
	int page = 1;// 当前页
	/**
	 * Shared with ServiceListCallBack and ServiceItemClickListener. It is created before
	 * loadServices, so it exists before any reply arrives.
	 */
	List items;
	/**
	 * Built only when a page-1 reply arrives; replies for later pages notify it in place.
	 */
	CommunityAdapter adapter;
	PullToRefreshView refreshView;
	private TextView locationView;
	private String city;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_service, container, false);
		items = new ArrayList();
		initViews();
		loadServices();
		bindItemClick();
		return rootView;
	}

	private void bindItemClick() {
		listView.setOnItemClickListener(new ServiceItemClickListener(this));

	}

	private void initViews() {
		locationView = (TextView) rootView.findViewById(R.id.location);
		listView = (ListView) rootView.findViewById(R.id.list);
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.main_pull_refresh_view);
		// 上啦加载监听器
		refreshView.setOnFooterRefreshListener(new ServiceFooterRefreshListener(this));
		// 下拉刷新监听器
		refreshView.setOnHeaderRefreshListener(new ServiceHeaderRefreshListener(this));

		rootView.findViewById(R.id.selected_city).setOnClickListener(new ServiceCityClickListener(this));
	}

	final void loadServices() {
		// ServiceListCallBack dismisses this dialog on success, on failure and after a parse
		// error.
		ApiHelper.showLoading(getActivity(), "正在加载数据", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("t", "2");
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("lat", ApiHelper.getPrefString(getActivity(), "lat"));
		params.addQueryStringParameter("lng", ApiHelper.getPrefString(getActivity(), "lng"));
		ApiHelper.get(params, "/v1/obsavo", new ServiceListCallBack(this));
	}

	public void setLocation(String location) {
		locationView.setText(location);
	}

	@Override
	public void onResume() {
		super.onResume();
		city = ApiHelper.getPrefString(getActivity(), "location_city");
		// Resume re-reads location_city, replacing any text an earlier setLocation call set.
		locationView.setText(city);
	}

}
