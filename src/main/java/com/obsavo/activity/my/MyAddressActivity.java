/*
 * Lists the user's addresses and opens ChangeAddressActivity to add one. onCreate creates
 * addressList before initViews hands it to the adapter. The list is then fetched from
 * /v1/address/index, and fetched again on each onRestart, so an address added on another screen
 * shows on return. AddressListCallback and AgentCallback receive the replies, and the tag extra is
 * kept in a field.
 */
package com.obsavo.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.adapter.AddressAdapter;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity{
	ListView addressListView;
	List addressList;
	String tag;
	
	private void initViews(){
		TextView tvTitle = (TextView) findViewById(R.id.title);	
		tvTitle.setText("地址管理");
		addressListView = (ListView) findViewById(R.id.list);
		findViewById(R.id.add).setOnClickListener(this);
		// The adapter holds addressList, so the list must exist before this line; onCreate creates
		// it first.
		addressListView.setAdapter(new AddressAdapter(addressList));
		addressListView.setOnItemClickListener(new AddressItemClickListener(this));
	}	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add:
			startActivity(new Intent(this,ChangeAddressActivity.class)
			.putExtra("tag", "1"));
			break;

		default:
			break;
		}
	}
	private void loadUserInfo(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(params, "/v1/user/view",new AgentCallback(this));
	}

	
	private void loadAddressList(){
		// Nothing in this class dismisses this loading indicator.
		ApiHelper.showLoading(this, "获取地址", false);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(params,"/v1/address/index",new AddressListCallback(this));
	}
	
	private int pageNo = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		tag = getIntent().getStringExtra("tag");
		addressList = new ArrayList();
		initViews();
		// The two requests run independently, so their replies can arrive in either order.
		loadAddressList();
		loadUserInfo();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the list on return from another screen, for example after
		// ChangeAddressActivity adds an address.
		loadAddressList();
	}
	
}
