/*
 * Order confirmation: shows a single product passed as good with id and num, cart items passed as
 * list, or both, together with their total. It loads the default delivery address through
 * SureOrderAddressCallBack, lets the user pick another from MyAddressActivity, and posts the order
 * to /v1/apporder/create. deliverId and areaId hold the chosen address and are set both by the
 * address callback and by onActivityResult. submitPay posts the ids in payOrders to /v1/pay/do,
 * and handler passes payment messages to PayResultHandler.
 */
package com.obsavo.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Goods1;
import com.obsavo.bean.MyAddress;
import com.obsavo.bean.PayOrder;
import com.obsavo.bean.ShopCar;
import com.obsavo.bean.ShopCar1;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class SureOrderActivity extends BaseActivity {
	private List pendingList;
	private List resultList;

	private LinearLayout goodsContainer;
	private TextView totalPriceText;
	private TextView freightText;
	String areaId;
	/**
	 * Id of the chosen delivery address; while it is null or empty, tapping add only shows a
	 * toast.
	 */
	String deliverId;

	TextView addressText;
	TextView detailAddressText;
	TextView consigneeText;
	TextView mobileText;
	LinearLayout addressLayout;
	LinearLayout noAddressLayout;

	/**
	 * Visible only when the chosen address is marked as the default.
	 */
	TextView defaultTag;

	/**
	 * Orders to pay. submitPay sends one id[i] per entry, so an empty list posts only pid.
	 */
	List payOrders;

	/**
	 * Must run after onCreate reads the extras, because goods and cartItems decide which rows are
	 * built.
	 */
	private void initViews() {
		defaultTag = (TextView) findViewById(R.id.isdefault);
		freightText = (TextView) findViewById(R.id.kdf);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("确认支付");
		noAddressLayout = (LinearLayout) findViewById(R.id.nodefault);
		noAddressLayout.setOnClickListener(this);

		addressLayout = (LinearLayout) findViewById(R.id.defaultAddress);
		addressText = (TextView) findViewById(R.id.address);
		detailAddressText = (TextView) findViewById(R.id.address1);
		consigneeText = (TextView) findViewById(R.id.consignee);
		mobileText = (TextView) findViewById(R.id.mobile);

		totalPriceText = (TextView) findViewById(R.id.total_price);
		goodsContainer = (LinearLayout) findViewById(R.id.ll_goods);

		addressLayout.setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);

		// The single product's row goes first and cart rows follow it in the same container.
		if (goods != null) {
			showSingleGoods();
		}

		// The total is rewritten on every pass, so it ends as the full sum, rounded to the cent.
		// For example, "12.5" x "2" plus "3" x "1" shows 25.0, then 28.0. A cart total adds to a
		// single-item total set just before. A non-numeric price or number throws
		// NumberFormatException.
		if (cartItems != null && cartItems.size() > 0) {
			// running sum of all order items shown as the order total
			double totalPrice = goods != null
					? Double.parseDouble(goods.shop_price) * Double.parseDouble(num) : 0;

			for (int i = 0; i < cartItems.size(); i++) {
				ShopCar1 newItem = (ShopCar1) cartItems.get(i);
				ShopCar item = newItem.shopCar;
				View view = getLayoutInflater().inflate(
						R.layout.item_order_pay1, null);
				ImageView imgView = (ImageView) view.findViewById(R.id.img);
				TextView nameText = (TextView) view.findViewById(R.id.name);
				TextView priceText = (TextView) view.findViewById(R.id.price);
				TextView numText = (TextView) view.findViewById(R.id.num);
				MyApplication.bitmapUtils.display(imgView,
						item.goods_img);
				nameText.setText(item.goods_name);
				priceText.setText("￥" + item.price);
				numText.setText("x" + newItem.number);
				goodsContainer.addView(view);
				totalPrice += Double.parseDouble(item.price)
						* Double.parseDouble(newItem.number);
				totalPriceText.setText("￥" + Math.round(totalPrice * 100) / 100.0);

			}

		}
	}

	/**
	 * Shows only the first thumbnail, so goods_thumb needs at least one entry. The total is
	 * shop_price x num rounded to the cent, for example "12.5" x "2" shows "￥25.0".
	 */
	private void showSingleGoods() {
		View view = getLayoutInflater().inflate(R.layout.item_order_pay1, null);
		ImageView imgView = (ImageView) view.findViewById(R.id.img);
		TextView nameText = (TextView) view.findViewById(R.id.name);
		TextView priceText = (TextView) view.findViewById(R.id.price);
		TextView numText = (TextView) view.findViewById(R.id.num);
		MyApplication.bitmapUtils.display(imgView, goods.goods_thumb[0]);
		nameText.setText(goods.goods_name);
		priceText.setText("￥" + goods.shop_price);
		numText.setText("x" + num);
		goodsContainer.addView(view);
		totalPriceText.setText("￥"
				+ Math.round(Double.parseDouble(goods.shop_price)
				* Double.parseDouble(num) * 100) / 100.0);
	}

	/**
	 * SureOrderAddressCallBack fills the address views only if the reply holds a default address;
	 * otherwise they stay unchanged.
	 */
	private void loadAddress() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		ApiHelper.get(params, "/v1/address/index",
				new SureOrderAddressCallBack(this));
	}

	Handler handler = new PayResultHandler(this);
	
	/**
	 * Posts pid "1" and each order id by position: with orders whose ids are 7 and 9, the body
	 * holds id[0]=7 and id[1]=9.
	 */
	public void submitPay(){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",
				"YOUR_API_KEY");
		params.addQueryStringParameter("access_token",
				ApiHelper.getPrefString(this, "access_token"));
		params.addBodyParameter("pid","1");
		for (int i = 0; i < payOrders.size(); i++) {
			PayOrder order = (PayOrder) payOrders.get(i);
			params.addBodyParameter("id[" + i + "]",
					order.id);
		}
		
		ApiHelper.post(params,"/v1/pay/do", new PayDialogCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			MyAddress address = (MyAddress) data
					.getSerializableExtra("address");
			addressText.setText(address.province_name + address.city_name
					+ address.area_name);
			detailAddressText.setText(address.address);
			consigneeText.setText(address.consignee);
			mobileText.setText(address.mobile);
			deliverId = address.deliver_id;
			areaId = address.area_id;
			noAddressLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			// default1 equal to "1" marks the chosen address as the user's default.
			if ("1".equals(address.default1)) {
				defaultTag.setVisibility(View.VISIBLE);
			} else {
				defaultTag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add:

			// An address must be chosen before an order can be created.
			if (deliverId == null || deliverId.equals("")) {
				ApiHelper.showToast(this, "请先选择地址");
				break;

			} else {
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("key",
						"YOUR_API_KEY");
				params.addQueryStringParameter("access_token",
						ApiHelper.getPrefString(this, "access_token"));
				params.addBodyParameter("address", deliverId);
				String id = "",number="";
				// The single item uses slot 0, and cart items are numbered after it.
				int first = 0;
				if (goods != null) {
					params.addBodyParameter("goods[0][id]", goodsId);
					params.addBodyParameter("goods[0][number]", num);
					first = 1;
				}
				params.toString();
				// With a single product and two cart items, the cart items go to goods[1] and
				// goods[2]; without the single product they use goods[0] and goods[1].
				if (cartItems != null) {
					for (int i = 0; i < cartItems.size(); i++) {
						ShopCar1 newItem = (ShopCar1) cartItems.get(i);
						id = "goods[" + (first + i) + "][id]";
						number = "goods[" + (first + i) + "][number]";
						
						params.addBodyParameter(id,newItem.shopCar.id);
						params.addBodyParameter(number,newItem.number);
					}
				}
				
				// SubmitOrderCallback receives the created-order reply.
				ApiHelper.post(params, "/v1/apporder/create",
						new SubmitOrderCallback(this));

			}
			break;
		case R.id.nodefault:
		// Both address rows open the address list for a result with request code 1.
		case R.id.defaultAddress:

			startActivityForResult(
					new Intent(this, MyAddressActivity.class),
					1);
			break;
		default:
			break;

		}

	}

	/**
	 * Single product from the good extra; null when ordering only from the cart.
	 */
	private Goods1 goods;
	private String goodsId;
	private String type;
	/**
	 * ShopCar1 entries, each wrapping a ShopCar and carrying its own number.
	 */
	private List cartItems;
	/**
	 * Quantity of the single product as text; it is parsed as a double for the total, so a
	 * non-numeric value throws.
	 */
	private String num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sureorder);
		pendingList = new ArrayList();
		Intent intent = getIntent();
		goods = (Goods1) intent.getSerializableExtra("good");
		goodsId = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		cartItems = (List) intent.getSerializableExtra("list");
		num = intent.getStringExtra("num");
		// The lists are created before initViews and loadAddress; submitPay later reads payOrders.
		resultList = new ArrayList();
		payOrders = new ArrayList();
		initViews();
		loadAddress();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

}
