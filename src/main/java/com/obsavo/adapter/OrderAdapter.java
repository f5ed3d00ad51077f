/*
 * Shows orders in a ListView, each row listing its goods as item_order_info views plus date, goods
 * count, total and label. Two action buttons are configured in two passes, first by the
 * adapter-wide statusType and then by the order's label. Each pass chooses texts, visibility and
 * listener classes (cancel, confirm, delete, pay or review), and each listener receives this
 * adapter, the parent view and the order. requestCheckOrder and requestPay build the server
 * requests for an order check and a payment, sending their results to RemoveOrderCallback and
 * ShareCallback.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.GoodInfo;
import com.obsavo.bean.Order;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list. firstButton and secondButton are the two action buttons (btn1 and btn2). Their text,
 * visibility and click listeners are set first by statusType and then by the order's label.
 */
public class OrderAdapter extends BaseAdapter {
	List orders;
	private List items;
	private String statusType;
	Handler handler; 
	public ConfirmDialog dialog;

	/**
	 * statusType must not be null, since getView switches on it for every row. The orders list is
	 * kept, not copied.
	 */
	public OrderAdapter(List orders, String statusType,Handler handler) {
		this.orders = orders;
		this.statusType = statusType;
		this.items = new ArrayList();
		this.handler = handler;
	}
	
	/**
	 * Binds cancel to firstButton, replacing any listener set earlier in the same bind.
	 */
	private  void bindCancelAction(final ViewGroup parent, OrderViewHolder holder,final Order order){
		holder.firstButton.setOnClickListener(new CancelOrderClickListener(OrderAdapter.this,parent,order));
	}
	
	/**
	 * Delete goes on secondButton, while cancel and confirm go on firstButton.
	 */
	private  void bindDeleteAction(final ViewGroup parent, OrderViewHolder holder, final Order order){
		holder.secondButton.setOnClickListener(new DeleteOrderClickListener(OrderAdapter.this,parent,order));
	}

	/**
	 * msg is the prompt handed to ConfirmOrderClickListener; refund, receipt and return all use
	 * this class, and this text is the only argument that differs between them.
	 */
	private  void bindConfirmAction(final String msg, final ViewGroup parent,OrderViewHolder holder,final Order order){
		holder.firstButton.setOnClickListener(new ConfirmOrderClickListener(OrderAdapter.this,msg,parent,order));
	}
	
	/**
	 * Sends a PUT to /v1/order/check with the key and the stored access_token as query parameters
	 * and the order id in the body. RemoveOrderCallback gets the response along with this adapter
	 * and the order.
	 */
	void requestCheckOrder(final Order order,final Context context){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("access_token", ApiHelper.getPrefString(context, "access_token"));
		params.addBodyParameter("id", order.order_id);
		ApiHelper.put(params,"/v1/order/check",new RemoveOrderCallback(OrderAdapter.this,order));
	}
	
	/**
	 * POSTs to /v1/pay/do with pid fixed at "1" and the order id; ShareCallback handles the
	 * response with the caller's context.
	 */
	public void requestPay(final Context context,final String order_id){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key", "YOUR_API_KEY");
		params.addQueryStringParameter("access_token", ApiHelper.getPrefString(context, "access_token"));
		params.addBodyParameter("pid", "1");
		params.addBodyParameter("id", order_id);
		ApiHelper.post(params,"/v1/pay/do",new ShareCallback(OrderAdapter.this,context));
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		OrderViewHolder holder;
		// Only a newly inflated row looks up its views; recycled rows reuse the holder from the
		// tag.
		if (convertView == null) {
			holder = new OrderViewHolder(OrderAdapter.this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_order, null);
			holder.addTimeView = (TextView) convertView.findViewById(R.id.add_time);
			holder.goodsNumView = (TextView) convertView.findViewById(R.id.goods_num);
			holder.totalPriceView = (TextView) convertView.findViewById(R.id.total_price);
			holder.labelView = (TextView) convertView.findViewById(R.id.lable);
			holder.firstButton = (TextView) convertView.findViewById(R.id.btn1);
			holder.secondButton = (TextView) convertView.findViewById(R.id.btn2);
			holder.goodsLayout = (LinearLayout) convertView.findViewById(R.id.ll_info);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		final Order order = (Order) orders.get(position);
		// The goods views are cleared, then rebuilt, one item_order_info per GoodInfo, when the
		// order has goods.
		holder.goodsLayout.removeAllViews();
		if (order.goodInfoList != null && order.goodInfoList.size() > 0) {
			for (int i = 0; i < order.goodInfoList.size(); i++) {
				GoodInfo goodInfo = (GoodInfo) order.goodInfoList.get(i);
				View view = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.item_order_info, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.img1);
				TextView name1View = (TextView) view.findViewById(R.id.name1);
				TextView numView = (TextView) view.findViewById(R.id.num);
				TextView price1View = (TextView) view.findViewById(R.id.price);
				// Each goods line shows its thumbnail, name, 数量：<number> and ￥<shop_price>.
				MyApplication.bitmapUtils.display(imageView,goodInfo.thumb_url);
				name1View.setText(goodInfo.goods_name);
				numView.setText("数量："+goodInfo.number);
				price1View.setText("￥"+goodInfo.shop_price);
				holder.goodsLayout.addView(view);
			}
		}
		// Has no default, so an unknown statusType changes nothing here and the label switch below
		// decides the buttons alone.
		switch (statusType) {
		case "1":
			bindCancelAction(parent,holder,order);
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText("取消订单");
			holder.secondButton.setText("去付款");
			// In this pass the pay button gets a PayClickListener; the label pass may replace it.
			holder.secondButton.setOnClickListener(new PayClickListener(OrderAdapter.this,parent,order));
			break;
		case "2":
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.GONE);
			holder.firstButton.setText("申请退款");
			bindConfirmAction("您确定申请退款吗？",parent,holder,order);
			break;
		case "3":
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText("确认收获");
			holder.secondButton.setText("删除订单");
			bindConfirmAction("您确定收货吗？",parent,holder,order);
			// bindConfirmAction and bindDeleteAction set listeners on different buttons, so their
			// order does not matter.
			bindDeleteAction(parent,holder, order);
			break;
		case "4":
			holder.firstButton.setVisibility(View.VISIBLE);
			holder.secondButton.setVisibility(View.VISIBLE);
			holder.firstButton.setText("申请退货");
			holder.secondButton.setText("删除订单");
			bindDeleteAction(parent,holder, order);
			// As in case "3", delete and confirm land on different buttons, so swapping these two
			// calls changes nothing.
			bindConfirmAction("您确定申请退货吗？",parent,holder,order);
			break;
		}
		
		
			// Runs after the statusType switch. For the four known labels it overrides that
			// switch's text, visibility and listeners. Any other label hides btn1 and shows btn2 as
			// 删除订单 with delete bound. A null label throws NullPointerException.
			switch (order.label) {
			case "未支付":
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.firstButton.setText("取消订单");
				holder.secondButton.setText("去付款");
				bindCancelAction(parent,holder, order);
				// For an unpaid label the final listener on 去付款 is ReviewClickListener, replacing
				// the PayClickListener that statusType "1" set above.
				holder.secondButton.setOnClickListener(new ReviewClickListener(OrderAdapter.this,parent,order));
				break;
			case "已支付":
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.GONE);
				holder.firstButton.setText("申请退款");
				bindConfirmAction("您确定申请退款吗？",parent,holder,order);
				break;
			case "已发货":
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.firstButton.setText("确认收获");
				holder.secondButton.setText("删除订单");
				bindConfirmAction("您确定收货吗？",parent,holder,order);
				bindDeleteAction(parent,holder, order);
				break;
			case "已收货":
				// Confirm is bound before the visibility and text settings; the order is free
				// since each step touches different state.
				bindConfirmAction("您确定申请退货吗？",parent,holder,order);
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.firstButton.setText("申请退货");
				holder.secondButton.setText("删除订单");
				bindDeleteAction(parent,holder, order);
				break;
			// Any other label hides firstButton, so only delete is reachable; firstButton's
			// earlier text and listener remain but cannot be tapped.
			default:
				holder.firstButton.setVisibility(View.GONE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.secondButton.setText("删除订单");
				bindDeleteAction(parent,holder, order);
				break;
			}
		
		
		
		// The header fields are written last, after both button passes, straight from the order's
		// strings.
		holder.addTimeView.setText(order.add_time);
		// The count is the number of GoodInfo entries in the order, none without a list.
		holder.goodsNumView.setText("共"+(order.goodInfoList == null ? 0 : order.goodInfoList.size())+"件商品，免运费");
		holder.totalPriceView.setText(order.total_money);
		// labelView shows the same label that chose the buttons above.
		holder.labelView.setText(order.label);
		return convertView;
	}
	
	
}
