/*
 * Shows each goods image except the first in the list. Each image is half the screen wide, and
 * when proportions are given its height keeps the image's stored ratio.
 */
package com.obsavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import java.util.List;

public class TimeGoodsAdapter extends BaseAdapter {
	private List goodsList;
    private BitmapUtils bitmapUtils;

    public TimeGoodsAdapter(List goodsList) {
		this.goodsList = goodsList;
        this.bitmapUtils = MyApplication.getInstance().bitmapUtils;
    }

    @Override
    public int getCount() {
        // There is one row fewer than the list holds, and each row shows the next element: with 5
        // goods there are 4 rows, and row 0 shows goods[1].
        return goodsList.size() - 1;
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
        ImageHolder holder = null;
        
        if (v == null) {
            holder = new ImageHolder(this);
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_list, null);

            holder.image = (ImageView) v.findViewById(R.id.img);
            v.setTag(holder);
        }
        else {
            holder = (ImageHolder) v.getTag();
        }

        // the first item of the list is not shown here
        Goods goods = (Goods) goodsList.get(position+1);

        // Without imgy the view keeps its current params, which on a recycled row are those of an
        // earlier item.
        if (goods.imgy != null) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    holder.image.getLayoutParams());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(margin);
            params.width = ApiHelper.getScreenWidth(parent.getContext()) / 2;

            // Multiplying before dividing keeps precision in integer math: a 1080 screen with imgx
            // 600 and imgy 400 gives width 540 and height 540*400/600 = 360.
            params.height = (ApiHelper.getScreenWidth(parent.getContext()) / 2
                    * Integer.parseInt(goods.imgy) / Integer.parseInt(goods.imgx));

            holder.image.setLayoutParams(params);
        }

        // Loads the image through the shared MyApplication.bitmapUtils.
        MyApplication.bitmapUtils.display(holder.image, goods.img);

        return v;
    }
}
