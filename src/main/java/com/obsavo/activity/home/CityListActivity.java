/*
 * Lets the user pick a city. A list header shows the located city and the current choice, both
 * read from shared preferences, along with a grid of twelve fixed hot city names, and onCreate
 * also starts a request for the region list. Tapping either header text stores that text under
 * "location_city" and returns it to the caller as the "city" extra with RESULT_OK, then closes the
 * screen. Taps on the grid and on the list go to separate listener classes that are given this
 * activity.
 */
package com.obsavo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.adapter.CityButtonAdapter;
import com.obsavo.adapter.CityListAdapter;
import com.obsavo.util.ApiHelper;

import java.util.List;

public class CityListActivity extends BaseActivity {
	private TextView locationCityView;
	private TextView currentCityView;
	ListView listView;
	String[] hotCities = new String[] { "上海", "北京", "广州", "深圳", "天津",
			"武汉", "杭州", "成都", "西安", "南京", "福州", "沈阳" };
	List cities;
	/**
	 * Built with a reference to this activity when the object is constructed, so it exists before
	 * onCreate runs.
	 */
	public Handler handler = new CityListHandler(this);
	CityListAdapter cityAdapter;

	/**
	 * The GET runs asynchronously and nothing is returned here; CityListCallBack, which holds this
	 * activity, receives the response.
	 */
	private void loadCities() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		ApiHelper.get(params, "/v1/region/index", new CityListCallBack(this));
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText("乐活城市");
		listView = (ListView) findViewById(R.id.listview);
		LayoutInflater inflater = getLayoutInflater();
		// Passing listView as the parent with attachToRoot false gives the header list layout
		// params without attaching it; addHeaderView below attaches it.
		View headView = inflater.inflate(R.layout.activity_listcityheader,
				listView, false);
		locationCityView = (TextView) headView.findViewById(R.id.tv_city);
		currentCityView = (TextView) headView.findViewById(R.id.curent_city);
		listView.addHeaderView(headView);
		locationCityView.setText(ApiHelper.getPrefString(this, "location_city"));
		String currentCity = ApiHelper.getPrefString(this, "curent_city");
		// getPrefString returns an empty string for a missing key. An unset or empty current city
		// therefore falls back to the located city.
		if (currentCity == null || currentCity.equals("")) {
			currentCityView.setText(ApiHelper.getPrefString(this,
					"location_city"));
		} else {
			currentCityView
					.setText(ApiHelper.getPrefString(this, "curent_city"));
		}
		// Both header texts are handled by this activity's own onClick below.
		currentCityView.setOnClickListener(this);
		locationCityView.setOnClickListener(this);
		GridView cityGridView = (GridView) headView.findViewById(R.id.gv_city_hot);
		cityGridView.setOnItemClickListener(new CityItemClickListener(this));
		cityGridView.setAdapter(new CityButtonAdapter(hotCities, CityListActivity.this));
		listView.setOnItemClickListener(new CityListPositionClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		initViews();
		loadCities();
	}

	@Override
	public void onClick(View view) {
		// Both cases put the trimmed text in "city" and save it under "location_city". For any
		// other view id the switch adds nothing, but an empty intent is still returned with
		// RESULT_OK and the screen finishes.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tv_city:
			intent.putExtra("city", locationCityView.getText().toString().trim());
			ApiHelper.savePrefString(CityListActivity.this, "location_city",
					locationCityView.getText().toString().trim());
			break;

		case R.id.curent_city:
			intent.putExtra("city", currentCityView.getText().toString().trim());
			ApiHelper.savePrefString(CityListActivity.this, "location_city",
					currentCityView.getText().toString().trim());
			break;
		}
		setResult(RESULT_OK, intent);
		finish();
		// The base class handler still runs after finish has been requested.
		super.onClick(view);
	}
}
