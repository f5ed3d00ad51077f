/*
 * Provides one form for both adding and editing a delivery address. onCreate reads an optional
 * MyAddress and a "tag" extra, where "1" means add mode, fills the form, starts loading provinces
 * and stores a ChangeAddressHandler in the static handler field. Tapping the province, city or
 * area label sets regionLevel to 1, 2 or 3, fetches that level's regions and shows the picker, and
 * showPicker loads the list that matches regionLevel. Submit runs createAddress, a POST, in add
 * mode, and saveAddress, a PUT to the stored address, otherwise. Delete sends a DELETE for the
 * stored address.
 */
package com.obsavo.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.bean.MyAddress;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增或修改收货地址
 */
public class ChangeAddressActivity extends BaseActivity {
	/**
	 * Read from the "agent" pref. When it is "0", both save paths refuse any city other than
	 * "深圳市".
	 */
	private String agentCode;
	private EditText consigneeInput;
	private EditText mobileInput;
	private EditText addressInput;
	private CheckBox defaultCheck;
	private EditText zipCodeInput;
	/**
	 * 1 means province, 2 city and 3 area. showPicker uses it to choose which list the picker
	 * displays.
	 */
	int regionLevel=1;
	TextView cityNameView,provinceNameView,areaNameView;
	private MyAddress address;
	private String tag;

	/**
	 * The option list for each region level. showPicker passes exactly one of them to the picker's
	 * first wheel.
	 */
	ArrayList<String> provinces = new ArrayList<String>();
	ArrayList<String> cities = new ArrayList<String>();
	ArrayList<String> areas = new ArrayList<String>();
	
	private OptionsPickerView pickerView;
	private String defaultFlag;

	/**
	 * The city name checked by the agent rule. In edit mode it starts as the stored address's
	 * city_name.
	 */
	String restrictedCity;

	/**
	 * Names read from the saved location prefs in add mode. A tap on a level's label sets that
	 * level's name to null before reloading it.
	 */
	String locationProvince,locationCity,locationArea,regionLabel;
	
	private void initViews(){
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView deleteView = (TextView) findViewById(R.id.delete);
		// A tag of "1" gives the add title and hides delete. Any other tag gives the edit title
		// and shows delete.
		if("1".endsWith(tag)){
			titleView.setText("添加收货地址");
			deleteView.setVisibility(View.GONE);
		}else{
			titleView.setText("修改收货地址");
			deleteView.setVisibility(View.VISIBLE);
		}
		deleteView.setOnClickListener(this);

		areaNameView = (TextView)findViewById(R.id.area_name);
		cityNameView = (TextView)findViewById(R.id.city_name);
		provinceNameView = (TextView)findViewById(R.id.provine_name);
		provinceNameView.setOnClickListener(this);
		cityNameView.setOnClickListener(this);
		areaNameView.setOnClickListener(this);
		defaultCheck=(CheckBox)findViewById(R.id.isdefault);
		consigneeInput = (EditText) findViewById(R.id.consignee);
		mobileInput = (EditText) findViewById(R.id.mobile);
		addressInput = (EditText) findViewById(R.id.address);
		zipCodeInput = (EditText) findViewById(R.id.zip_code);
		findViewById(R.id.submit).setOnClickListener(this);
		// In edit mode, provinceId, cityId and the city the agent rule checks come from the stored
		// address, so the city and area pickers open without a province being chosen first. In add
		// mode the names come from the saved location prefs, and both ids stay null until a
		// selection is made.
		if (address != null) {
			provinceId = address.province_id;
			cityId = address.city_id;
			restrictedCity = address.city_name;
			consigneeInput.setText(address.consignee);
			mobileInput.setText(address.mobile);
			addressInput.setText(address.address);
			areaNameView.setText(address.area_name);
			cityNameView.setText(address.city_name);
			provinceNameView.setText(address.province_name);
			zipCodeInput.setText(address.zip_code);
			// Only the exact string "1" checks the default box.
			if ("1".equals(address.default1)) {
				defaultCheck.setChecked(true);
			} else {
				defaultCheck.setChecked(false);
			}
		}else{
			locationCity = ApiHelper.getPrefString(this, "location_city");
			locationProvince = ApiHelper.getPrefString(this, "location_province");
			locationArea = ApiHelper.getPrefString(this, "location_area");
			String streetNum =  ApiHelper.getPrefString(this,"streetNum");
			String street =  ApiHelper.getPrefString(this,"street");
			provinceNameView.setText(locationProvince);
			cityNameView.setText(locationCity);
			areaNameView.setText(locationArea);
			addressInput.setText(street + streetNum);

		}
		// The picker is created once here, and showPicker only reconfigures this same instance.
		pickerView = new OptionsPickerView(this);
	}

	public static Handler handler;
	List<com.obsavo.bean.Regiion> pendingList;
	/**
	 * Zero means no area was chosen on this screen. Both save paths then fall back to the stored
	 * address's area_id, or show a toast if there is no stored address.
	 */
	int areaId;

	private void loadProvinces(){
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addHeader("Accept", "application/json");
		ApiHelper.get(rp, "/v1/region/index", new FirstLevelRegionCallback(this));
	}
	/**
	 * Null until set from the stored address or by a selection. The city and area taps check them
	 * before loading the next level.
	 */
	String provinceId,cityId;

	final void loadCities(){
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addHeader("Accept", "application/json");
		// The province id is appended to the path, so a null provinceId would become the literal
		// "null". onClick prevents that by checking it first.
		ApiHelper.get(rp, "/v1/region/"+provinceId, new SecondLevelRegionCallback(this));
	}
	
	final void loadAreas(){
		RequestParams rp = new RequestParams();
		rp.addQueryStringParameter("key", "YOUR_API_KEY");
		rp.addHeader("Accept", "application/json");
		ApiHelper.get(rp, "/v1/region/"+cityId, new ThirdLevelRegionCallback(this));
	}
	String pendingCity;
	/**
	 * Only the first wheel gets data, because the second and third lists are null. The first wheel
	 * is set non-cyclic and starts on its first entry.
	 */
	public void showPicker(){
        if(regionLevel==1){
            pickerView.setPicker(provinces,null,null,false);
        }else if(regionLevel==2){
            pickerView.setPicker(cities,null,null,false);
        }else{
            pickerView.setPicker(areas,null,null,false);
        }
		pickerView.setCyclic(false,true,true);
		pickerView.setSelectOptions(0, 1, 1);
		// A new listener holding this activity is attached on every call and replaces the previous
		// one.
		pickerView.setOnOptionsSelectListener(new RegionPickerListener(this));
	}

	/**
	 * 保存地址
	 */
	public void saveAddress(){
		String consignee = consigneeInput.getText().toString().trim();
		String mobile = mobileInput.getText().toString().trim();
		String address= addressInput.getText().toString().trim();
		String areaName = areaNameView.getText().toString().trim();
		String cityName = cityNameView.getText().toString().trim();
		if (TextUtils.isEmpty(consignee)) {
			ApiHelper.showToast(this, "收货人姓名不能为空");
		}
		else if (TextUtils.isEmpty(mobile)) {
			ApiHelper.showToast(this, "收货人手机号不能为空");
		}
		else if (TextUtils.isEmpty(address)) {
			ApiHelper.showToast(this,"收货人详细地址不能为空");
		}
		else if ("-请选择-".equals(cityName)){
			ApiHelper.showToast(this,"请选择所在城市");
		}
		else if ("-请选择-".equals(areaName)){
			ApiHelper.showToast(this,"请选择所在区");
		}else{
			// Example: when editing without reopening the area picker, areaId is 0, so a stored
			// area_id of "12" is parsed to 12 and sent. A non-numeric area_id would make parseInt
			// throw.
			if(areaId==0){
				if(this.address!=null){
					areaId = Integer.parseInt(this.address.area_id);
				}else{
					ApiHelper.showToast(this,"请选择所在区");
					return;
				}
			}
			// Here the agent rule runs after the areaId fallback. In createAddress it runs before.
			if("0".equals(agentCode) && !"深圳市".equals(restrictedCity)){
				ApiHelper.showToast(this, "对不起！目前只开放了广东省深圳市的商品发货");
			}else{
				if(defaultCheck.isChecked()){
					defaultFlag="1";
				}else{
					defaultFlag="0";
				}
				RequestParams rp = new RequestParams();
				rp.addBodyParameter("area_id",areaId+"");
				rp.addBodyParameter("consignee",consignee);
				rp.addBodyParameter("mobile", mobile);
				rp.addBodyParameter("address", address);
				rp.addBodyParameter("default", defaultFlag);
				rp.addQueryStringParameter("key", "YOUR_API_KEY");
				rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
				rp.addHeader("Accept", "application/json");
				// The PUT targets the stored address's deliver_id, so this path depends on
				// this.address being present. zip_code is not among the fields sent here.
				ApiHelper.put(rp, "/v1/address/"+this.address.deliver_id, new ModifyAddressCallback(this));	
			}
		}
	}

	/**
	 * 创建地址
	 */
	public void createAddress(){
		String consignee = consigneeInput.getText().toString().trim();
		String mobile = mobileInput.getText().toString().trim();
		String address= addressInput.getText().toString().trim();
		String zipCode = zipCodeInput.getText().toString().trim();
		String areaName = areaNameView.getText().toString().trim();
		String cityName = cityNameView.getText().toString().trim();
		if (TextUtils.isEmpty(consignee)) {
			ApiHelper.showToast(this, "收货人姓名不能为空");
		}
		else if (TextUtils.isEmpty(mobile)) {
			ApiHelper.showToast(this, "收货人手机号不能为空");
		}
		else if (TextUtils.isEmpty(address)) {
			ApiHelper.showToast(this,"收货人详细地址不能为空");
		}
		else if ("-请选择-".equals(cityName)){
			ApiHelper.showToast(this,"请选择所在城市");
		}
		else if ("-请选择-".equals(areaName)){
			ApiHelper.showToast(this,"请选择所在区");
		}else if("0".equals(agentCode) && !"深圳市".equals(restrictedCity)){
				ApiHelper.showToast(this, "对不起！目前只开放了广东省深圳市的商品发货");
		}else{
			// In add mode this.address is null, so the request can only go out after an area has
			// been picked and areaId is non-zero.
			if(areaId==0){
					if(this.address!=null){
						areaId = Integer.parseInt(this.address.area_id);
					}else{
						ApiHelper.showToast(this, "请选择所在区");
						return;
					}
			}
				if(defaultCheck.isChecked()){
						defaultFlag="1";
				}else{
						defaultFlag="0";
				}
				RequestParams rp = new RequestParams();
				rp.addBodyParameter("area_id",areaId+"");
				rp.addBodyParameter("consignee",consignee);
				rp.addBodyParameter("mobile", mobile);
				rp.addBodyParameter("address", address);
				rp.addBodyParameter("default", defaultFlag);
				rp.addBodyParameter("zip_code", zipCode);
				rp.addQueryStringParameter("key", "YOUR_API_KEY");
				rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
				rp.addHeader("Accept", "application/json");
				ApiHelper.post(rp, "/v1/address/create", new AddAddressCallback(this));

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		   case R.id.provine_name:
			   ApiHelper.hideKeyboard(this,v);
			   regionLevel=1;
               // The province label always opens the picker. Its list is refetched on every tap,
               // although onCreate already started one load.
               locationProvince = null;
			   loadProvinces();
			   pickerView.show();
			   break;
		   case R.id.city_name:
			   String provinceName = provinceNameView.getText().toString().trim();
               // The city picker needs provinceId, which comes from edit mode or an earlier
               // province selection. Otherwise the user is asked to choose a province first.
               if(provinceId!=null){
				   ApiHelper.hideKeyboard(this,v);
				   regionLevel=2;
				   locationCity = null;
                   loadCities();
				   pickerView.show();
            	}else{
				   ApiHelper.showToast(this, "请先选择所在省");
               }
               break;
		   case R.id.area_name:
               String cityName = cityNameView.getText().toString().trim();
			   // Likewise, the area picker needs cityId.
			   if(cityId!=null){
				   ApiHelper.hideKeyboard(this,v);
				   regionLevel=3;
				   locationArea = null;
                   loadAreas();
				   pickerView.show();
			   }else{
				   ApiHelper.showToast(this, "请先选择所在市");
			   }
               break;
		   case R.id.submit:
               // Submit chooses create when the tag ends with "1", and save otherwise.
               if(tag.endsWith("1")){
				   createAddress();
               }else{
            	   saveAddress();
               }
               break;
		   case R.id.delete:
        	   // The loading dialog is shown as non-cancelable. The request uses
        	   // address.deliver_id, which exists only in edit mode, the only mode in which the
        	   // delete action is visible.
        	   ApiHelper.showLoading(this, "正在删除地址", false);
				RequestParams rp = new RequestParams();
				rp.addQueryStringParameter("key", "YOUR_API_KEY");
				rp.addQueryStringParameter("access_token",ApiHelper.getPrefString(this, "access_token"));
				ApiHelper.delete(rp, "/v1/address/"+address.deliver_id,new DeleteAddressCallback(this));
			break;
		}
	}
	
	/**
	 * The extras must be read before initViews, which branches on tag and address. agentCode is
	 * also read before any submit can happen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		Intent intent=getIntent();
		this.address = (MyAddress) intent.getSerializableExtra("myaddress");
		this.tag = intent.getStringExtra("tag");
		pendingList = new ArrayList();
		
		agentCode = ApiHelper.getPrefString(this, "agent");
		initViews();
		loadProvinces();
		
		handler = new ChangeAddressHandler(this);
	}
}
