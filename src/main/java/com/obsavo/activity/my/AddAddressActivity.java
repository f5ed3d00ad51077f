/*
 * Shows the add-address screen. onCreate inflates the shared address layout, titles the bar and
 * hides its delete action. It then requests the top-level region index and finally stores a new
 * AddAddressHandler for this activity in the public static handler field. The region response goes
 * to a RegionLoadCallback built with this activity, which is the only link between the request and
 * this screen's fields.
 */
package com.obsavo.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增收货地址
 */
public class AddAddressActivity extends BaseActivity {

	int regionLevel;

	TextView areaNameView;

	List addressList;

	public static Handler handler;

	private ArrayList pendingList = new ArrayList();
	private ArrayList pendingCityList = new ArrayList();
	private ArrayList pendingDeliverList = new ArrayList();

	String defaultCityName;
	String defaultRegionName;

	private void setupTitleBar(){
		TextView titleView = ((TextView) findViewById(R.id.title));
		titleView.setText("新增收货地址");
		((TextView) findViewById(R.id.delete)).setVisibility(View.GONE);
	}

	private void loadRegionIndex() {
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addHeader("Accept", "application/json");
		// The response is delivered to RegionLoadCallback, which holds this activity, rather than
		// being returned here.
		ApiHelper.get(rp, "/v1/region/index", new RegionLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		addressList = new ArrayList();

		setupTitleBar();

		loadRegionIndex();

		handler = new AddAddressHandler(this);
	}

}
