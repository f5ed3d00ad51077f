/*
 * Shows goods in an expandable list: each group is a MyGood whose goodsList holds Goods children,
 * and the group header shows the MyGood's type. Time-promotion children (the "1" branch) get a
 * live countdown. Binding builds a CountdownBean from the remaining seconds and the row's time
 * view, keeps it in countdowns, and starts a one-second tick chain on timerHandler if none runs.
 * GroupedCountdownHandler then decrements and redraws every entry on each tick until all reach
 * zero.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.CountdownBean;
import com.obsavo.bean.Goods;
import com.obsavo.bean.MyGood;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupedGoodsAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List groups;
	private BitmapUtils imageLoader;

	public GroupedGoodsAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
		imageLoader = MyApplication.bitmapUtils;
	}

	/**
	 * True while no chain of ticks runs. The next countdown child bound clears it and starts one, so
	 * only one chain runs at a time; GroupedCountdownHandler sets it again when its chain ends.
	 */
	boolean timerIdle = true;
	/**
	 * Holds one CountdownBean per child view showing a time promotion, each with its remaining
	 * seconds and its time view; the handler decrements every entry on each tick.
	 */
	List countdowns = new ArrayList();
	/**
	 * The no-argument Handler constructor ties ticks to the looper of the thread that creates the
	 * adapter; the handler reaches countdowns, timerIdle and this field through its owner.
	 */
	final Handler timerHandler = new GroupedCountdownHandler(this);

	/**
	 * Reads an entry's remaining seconds by its index in countdowns, which follows bind order, not
	 * group or child position.
	 */
	public Long getCountdownSeconds(int index) {
		return ((CountdownBean) this.countdowns.get(index)).getMiao();
	}
	
	/**
	 * Removes pending ticks. timerIdle is not reset, so binding does not restart the chain.
	 */
	public void stopTimer() {
		timerHandler.removeMessages(1);
	}
	
	/**
	 * val is an end time in epoch seconds. With val "1000" and a clock of 990500 ms, 1000 - 990 =
	 * 10 seconds is shown through formatDuration. "已结束", a val of zero or less, or an end already
	 * past shows 已结束, and a non-numeric val throws NumberFormatException.
	 */
	public void setCountdownText(GroupedViewHolder holder, Goods goodsBean) {
		if(!"已结束".equals(goodsBean.val)){
			if(Integer.parseInt(goodsBean.val)<=0){
				holder.timeView.setText("已结束");
			}else{
				long time = System.currentTimeMillis();
				long miao = Long.parseLong(goodsBean.val) - (time / 1000);
				if(miao<=0)
					holder.timeView.setText("已结束");
				else
					holder.timeView.setText(ApiHelper.formatDuration(miao));
			}
		}else{
			holder.timeView.setText("已结束");
		}
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((MyGood) groups.get(groupPosition)).goodsList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GroupedViewHolder holder;
		// A new child row looks up its views once; a recycled one reuses the holder from its tag.
		if(convertView==null){
			holder = new GroupedViewHolder(GroupedGoodsAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.goodsAdView = (TextView) convertView.findViewById(R.id.goods_ad);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.siView = (TextView) convertView.findViewById(R.id.si);
			holder.buyView = (TextView) convertView.findViewById(R.id.buy);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.ktView = (TextView)convertView.findViewById(R.id.kt);
			
			convertView.setTag(holder);
		}else{
			holder = (GroupedViewHolder) convertView.getTag();
		}
		
		Goods bean = (Goods) ((MyGood) groups.get(groupPosition)).goodsList.get(childPosition);
		MyApplication.bitmapUtils.display(holder.image, bean.homepageimg);
		holder.nameView.setText(bean.goods_name);
		holder.goodsAdView.setText(bean.goods_ad);
		holder.priceView.setText(bean.price);
		holder.siView.setText("/"+bean.si);
		if("1".endsWith(bean.type)){//促销类型 为时间
			holder.timeView.setVisibility(View.VISIBLE);
			holder.ktView.setVisibility(View.GONE);
			holder.buyView.setVisibility(View.GONE);
			// The raw val shown here is replaced at once by setCountdownText.
			holder.timeView.setText(bean.val);
			setCountdownText(holder,bean);
			CountdownBean countdownBean = new CountdownBean();
			long time = System.currentTimeMillis();
			// Seeds the handler's per-second countdown with the same remaining seconds shown
			// above, none for an ended val.
			long miao = "已结束".equals(bean.val) ? 0 : Long.parseLong(bean.val) - (time / 1000);
			countdownBean.setMiao(miao);
			countdownBean.setTimeTv(holder.timeView);
			// A reused child view drops the countdown of the goods it showed before.
			countdowns.remove(holder.timeView.getTag());
			// Tagging the time view with its bean lets the next bind of this view remove it; on a
			// new view the tag is null and the remove above finds nothing.
			holder.timeView.setTag(countdownBean);
			countdowns.add(countdownBean);
			// A countdown child bound while no chain runs starts the one-second tick chain.
			if(timerIdle){
				timerIdle = false;
				timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}else if("2".endsWith(bean.type)){//促销类型为开团
			holder.timeView.setVisibility(View.GONE);
			holder.ktView.setVisibility(View.VISIBLE);
			// Here val is put in front of "人团  |  去开团".
			holder.ktView.setText(bean.val+"人团  |  去开团");
			holder.buyView.setVisibility(View.GONE);
		}else{
			holder.timeView.setVisibility(View.GONE);
			holder.ktView.setVisibility(View.GONE);
			holder.buyView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((MyGood) groups.get(groupPosition)).goodsList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MyGood item = (MyGood) groups.get(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.group_item_share, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.name);
		title.setText(item.type);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
