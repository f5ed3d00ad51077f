package com.obsavo.adapter;

import android.os.Handler;
import android.os.Message;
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
 * Lists goods: type "1" rows show a countdown ticked by countdownHandler, type "2" rows a
 * group-buy label, and other rows a count view.
 */
public class GoodsListAdapter extends BaseAdapter {
    private List goodsList;
    private BitmapUtils imageLoader;
    private boolean hasCountdown = true;
    List countdownBeans = new ArrayList();
    
    /**
     * val is either 已结束 or an end time in epoch seconds that must fit an int; zero or below, or a
     * time already past, counts as ended. For example, val 5000 with the clock at 4900 s formats
     * 100 s.
     */
    public void updateCountdown(ListItemHolder holder,Goods goods){
    	if(!"已结束".equals(goods.val)){
    		if(Integer.parseInt(goods.val)<=0){
    			holder.timeText.setText(("已结束"));
    		}else{
    			long time = System.currentTimeMillis();
    			long remaining = Long.parseLong(goods.val)-(time/1000);
    			holder.timeText.setText(remaining <= 0 ? "已结束" : ApiHelper.formatDuration(remaining));
    		}
    		
    	}else{
    		holder.timeText.setText(("已结束"));
    	}
    }
    
    
    /**
     * Each message takes one second off every registered countdown and rewrites its view, with the
     * ended text once none is left. Nothing here posts to it, so the sender sets the tick rate.
     */
    final Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			for (int i = 0; i < countdownBeans.size(); i++) {
				CountdownBean countdownBean = (CountdownBean) countdownBeans.get(i);
				countdownBean.setMiao(countdownBean.getMiao() - 1);
				TextView tv = countdownBean.getTimeTv();
               	String time = countdownBean.getMiao() > 0
               			? ApiHelper.formatDuration(countdownBean.getMiao()) : "已结束";
           	    tv.setText(time);
               
			}
		}

	};

    public GoodsListAdapter(List list) {
        this.goodsList = list;
        this.imageLoader = MyApplication.getInstance().bitmapUtils;
    }

    @Override
    public int getCount() {
        return goodsList.size();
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
    public View getView(int position, View v, ViewGroup parent) {
        ListItemHolder holder = null;
        
        if (v == null) {
            holder = new ListItemHolder(this);
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list, null);

            holder.image = (ImageView) v.findViewById(R.id.img);
            holder.nameText = (TextView) v.findViewById(R.id.name);
            holder.goodsAdText = (TextView) v.findViewById(R.id.goods_ad);
            holder.priceText = (TextView) v.findViewById(R.id.price);
            holder.siText = (TextView) v.findViewById(R.id.si);
            holder.buyText = (TextView) v.findViewById(R.id.buy);
            holder.timeText = (TextView) v.findViewById(R.id.time);
            holder.ktText = (TextView) v.findViewById(R.id.kt);

            v.setTag(holder);
        }
        else {
            holder = (ListItemHolder) v.getTag();
        }
        
        Goods goods = (Goods) goodsList.get(position);
        MyApplication.bitmapUtils.display(holder.image, goods.img);
        holder.nameText.setText(goods.goods_name);
        holder.goodsAdText.setText(goods.goods_ad);
        holder.priceText.setText(goods.price);
        holder.siText.setText("/" + goods.si);

        // "1".endsWith(type) is true for type "1" and also for an empty type; a null type throws.
        if ("1".endsWith(goods.type)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.ktText.setVisibility(View.GONE);
            holder.buyText.setVisibility(View.GONE);

            holder.timeText.setText(goods.val);
            
            updateCountdown(holder, goods);
            
            // A new bean is added every time a type "1" row is bound, in place of the one its
            // reused TextView held before. An ended val has no time left.
            CountdownBean cb = new CountdownBean();
			long time = System.currentTimeMillis();
			cb.setMiao("已结束".equals(goods.val) ? 0
					: Long.parseLong(((Goods)goodsList.get(position)).val)-(time/1000));
			cb.setTimeTv(holder.timeText);
			countdownBeans.remove(holder.timeText.getTag());
			holder.timeText.setTag(cb);
			countdownBeans.add(cb);
        }
        else if ("2".endsWith(goods.type)) {
            holder.timeText.setVisibility(View.GONE);
            holder.ktText.setVisibility(View.VISIBLE);

            // For example, val "5" shows 5人团  |  去开团.
            holder.ktText.setText(goods.val + "人团" + "  |  " + "去开团");
            holder.buyText.setVisibility(View.GONE);
        }
        else {
            holder.timeText.setVisibility(View.GONE);
            holder.ktText.setVisibility(View.GONE);
            holder.buyText.setVisibility(View.VISIBLE);
        }

        return v;
    }

}
