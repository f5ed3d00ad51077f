package com.obsavo.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.CountdownBean;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the home goods list. Each row shows a countdown, a group-buy size or a buy button,
 * chosen by the goods' type.
 */
public class HomeListAdapter extends BaseAdapter {
	private List goods;
	private BitmapUtils imageLoader;
	
	public HomeListAdapter(List goods) {
		this.goods = goods;
		imageLoader = MyApplication.getInstance().bitmapUtils;
	}
	
	/**
	 * True while no chain of tick messages runs. The next countdown row bound clears it and starts
	 * one, so only one chain runs at a time; HomeCountdownHandler sets it again when its chain ends.
	 */
	boolean timerIdle = true;
	/**
	 * Holds one CountdownBean per row view showing a type "1" row. HomeCountdownHandler decrements
	 * every entry once per tick. A rebound row view replaces its entry.
	 */
	List countdowns = new ArrayList();
	final Handler timerHandler = new HomeCountdownHandler(this);
	/**
	 * Drops pending ticks, which ends the chain. timerIdle stays false, so later binds do not
	 * start ticking again.
	 */
	public void stopTimer() {
		timerHandler.removeMessages(1);
	}

	/**
	 * val holds an end time in epoch seconds. The remaining time is val minus the current time in
	 * seconds. A val of "已结束", a value of zero or less or an end time already past shows the
	 * ended text. A non-numeric val throws NumberFormatException.
	 */
	public void setCountdownText(HomeViewHolder holder, Goods goodsBean) {
		if(!"已结束".equals(goodsBean.val)){
			if(Integer.parseInt(goodsBean.val)<=0){
				holder.timeView.setText("已结束");
			}else{
				long time = System.currentTimeMillis();
				// For example, now = 1_700_000_000_123 ms gives 1_700_000_000 s, and val
				// "1700003600" leaves 3600 s.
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
	public int getCount() {
		return goods.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder;
		if(convertView==null){
			holder = new HomeViewHolder(HomeListAdapter.this);
			// Inflating with a null parent ignores the root's layout params from the XML.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, null);
			holder.image = (ImageView)convertView.findViewById(R.id.img);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.goodsAdView = (TextView)convertView.findViewById(R.id.goods_ad);
			holder.priceView = (TextView)convertView.findViewById(R.id.price);
			holder.siView = (TextView)convertView.findViewById(R.id.si);
			holder.buyView = (TextView)convertView.findViewById(R.id.buy);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.ktView = (TextView)convertView.findViewById(R.id.kt);
			
			convertView.setTag(holder);
		}else{
			holder = (HomeViewHolder) convertView.getTag();
		}
		
		Goods bean = (Goods) goods.get(position);
		MyApplication.bitmapUtils.display(holder.image, bean.homepageimg);
		holder.nameView.setText(bean.goods_name);
		holder.goodsAdView.setText(bean.goods_ad);
		holder.priceView.setText(bean.price);
		holder.siView.setText("/"+bean.si);
		// endsWith throws NullPointerException when type is null.
		if("1".endsWith(bean.type)){//促销类型 为时间
			holder.timeView.setVisibility(View.VISIBLE);
			holder.ktView.setVisibility(View.GONE);
			holder.buyView.setVisibility(View.GONE);
			// Overwritten by setCountdownText on the next line.
			holder.timeView.setText(bean.val);
			setCountdownText(holder,bean);
			CountdownBean countdownBean = new CountdownBean();
			long time = System.currentTimeMillis();
			// Same remaining seconds as shown above, none for an ended val. This seeds the
			// per-second decrement done by the handler.
			long miao = "已结束".equals(bean.val) ? 0
					: Long.parseLong(((Goods)goods.get(position)).val) - (time / 1000);
			countdownBean.setMiao(miao);
			countdownBean.setTimeTv(holder.timeView);
			// A reused row view drops the countdown of the goods it showed before.
			countdowns.remove(holder.timeView.getTag());
			holder.timeView.setTag(countdownBean);
			countdowns.add(countdownBean);
			// A countdown row bound while no chain runs posts a tick, one second later. Later rows
			// join the chain that is already running.
			if(timerIdle){
				timerIdle = false;
				timerHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}else if("2".endsWith(bean.type)){//促销类型为开团
			holder.timeView.setVisibility(View.GONE);
			holder.ktView.setVisibility(View.VISIBLE);
			// Here val is a group size: "3" shows "3人团  |  去开团".
			holder.ktView.setText(bean.val+"人团  |  去开团");
			holder.buyView.setVisibility(View.GONE);
		}else{
			holder.timeView.setVisibility(View.GONE);
			holder.ktView.setVisibility(View.GONE);
			holder.buyView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
