/*
 * Shows one full-width goods image per row, loading each through the shared BitmapUtils. When the
 * item carries its pixel size, the row height is set so the picture keeps its proportions. Rows
 * are reused through a GoodsHolder in the view tag.
 */
package com.obsavo.adapter;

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

// 商品图片列表适配器：展示商品图片并按图片比例自适应高度
public class GoodsAdapter extends BaseAdapter {
    // 商品数据列表
    private List goods;
    private BitmapUtils bitmapUtils;

    public GoodsAdapter(List goods) {
        this.goods = goods;
        bitmapUtils = MyApplication.getInstance().bitmapUtils;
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

    // 构建图片项：根据图片宽高比按屏幕宽度等比例缩放
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new GoodsHolder(this);
            view = View.inflate(parent.getContext(), R.layout.item_time_list, null);
            holder.image = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (GoodsHolder) view.getTag();
        }

        Goods banner = (Goods) goods.get(position);
        // imgx and imgy are decimal integer strings, and when imgy is present imgx must parse as a
        // nonzero int. When imgy is null the image keeps whatever layout params it already has,
        // which on a recycled row were set for an earlier item.
        if (banner.imgy != null) {
            // 获取当前LayoutParams
            ViewGroup.MarginLayoutParams mlp =
                    new ViewGroup.MarginLayoutParams(holder.image.getLayoutParams());
            // 转为LinearLayout专用LayoutParams
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(mlp);
            lp.width = ApiHelper.getScreenWidth(parent.getContext());
            // The multiplication happens before the integer division: a 1080 px screen with imgx
            // 750 and imgy 400 gives 1080 * 400 / 750 = 576 px.
            lp.height = ApiHelper.getScreenWidth(parent.getContext())
                    * Integer.parseInt(banner.imgy) / Integer.parseInt(banner.imgx);
            holder.image.setLayoutParams(lp);
        }

        MyApplication.bitmapUtils.display(holder.image, banner.img);
        return view;
    }
}
