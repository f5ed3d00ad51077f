/*
 * Backs the shopping-cart list: each row shows one ShopCar1 item with its checkbox, image, name,
 * price and quantity. Each row also gets plus, minus and check listeners that capture that item.
 * Quantity changes and deletes go through updateCount and deleteCart, and their callbacks update
 * items, recompute the checked total with calculateTotal and post it to ShopCarFragment.uiHandler
 * as message what 1. items and confirmDialog are shared with those listeners and callbacks, which
 * is why neither is private.
 */
package com.obsavo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.ShopCar;
import com.obsavo.bean.ShopCar1;
import com.obsavo.util.ApiHelper;
import com.obsavo.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter {
     /**
      * The caller's list, kept without copying; DeleteCartCallback removes entries from this same
      * list.
      */
     List items;
    /**
     * Most recent delete dialog, set by MinusClickListener and dismissed by DeleteCartCallback.
     */
    public ConfirmDialog confirmDialog;

    public ShopCarAdapter(List list) {
        items = list;
    }

    // 计算所有已勾选购物车条目的总金额
    final double calculateTotal() {
        double result = 0;
        for (int i = 0; i < items.size(); i++) {
            ShopCar1 car = (ShopCar1) items.get(i);// 包含外层包装与内层shopCar
            ShopCar bean = car.shopCar;
            // Example: a checked item priced 12.5 with number 2 adds 25.0. Unchecked items add
            // nothing, and an empty list gives 0.0. price and number must parse as doubles.
            if (car.check) {  // 仅累加被选中的项
                double count = Double.parseDouble(car.number);
                double price = Double.parseDouble(bean.price);
                result += price * count;// 小计 = 单价*数量
            }
        }
        return result;
    }

    // 获取所有被勾选的购物车条目
    public List getCheckedItems() {
        // A new list holding the same bean objects, so changes made to them also show in items.
        List list = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            ShopCar1 car = (ShopCar1) items.get(i);
            if (car.check) {
                list.add(car);
            }
        }
        return list;
    }

    // 删除购物车项
    public void deleteCart(final ShopCar1 car, String id, Context context) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_API_KEY");
        // access_token is read from saved preferences on each call, so a changed token applies to
        // the next request.
        params.addQueryStringParameter("access_token", ApiHelper.getPrefString(context, "access_token"));

        // Example: id 8 targets /v1/appcart/8 through ApiHelper.delete, and DeleteCartCallback
        // handles the reply.
        String url = "/v1/appcart/" + id;
        // 网络请求：删除购物车项
        ApiHelper.delete(params, url, new DeleteCartCallback(this, car, context));
    }

    // 修改购物车项数量
    public void updateCount(final ShopCar1 car, final String number, String id, Context context) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_API_KEY");
        params.addQueryStringParameter("access_token", ApiHelper.getPrefString(context, "access_token"));
        // The new quantity goes as a body parameter to the same path deleteCart uses, sent through
        // ApiHelper.put.
        params.addBodyParameter("number", number);

        String url = "/v1/appcart/" + id;

        ApiHelper.put(params, url, new UpdateCountCallback(this, car, number));
    }

    // 2.知晓一共有多少条目被显示出来
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 3. 构建视图
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // 3.1 初始化
        ShopCarHolder mHolder = null;
        View view = convertView;
        if (view == null) {
            mHolder = new ShopCarHolder(this);
            view = View.inflate(parent.getContext(), R.layout.item_shop_car, null);
            // 根据 UI 控件的id在 view中找到相关UI控件
            mHolder.checkBox = (CheckBox) view.findViewById(R.id.is_check);
            mHolder.image = (ImageView) view.findViewById(R.id.img);
            mHolder.minusButton = (ImageView) view.findViewById(R.id.jian);
            mHolder.plusButton = (ImageView) view.findViewById(R.id.jia);

            mHolder.nameText = (TextView) view.findViewById(R.id.name);
            mHolder.priceText = (TextView) view.findViewById(R.id.price);
            mHolder.numText = (TextView) view.findViewById(R.id.num);

            view.setTag(mHolder);// 打一个标记 贴条码
        } else {
            mHolder = (ShopCarHolder) view.getTag();
        }

        // 3.2 关联视图和数据
        // 获取当前位置的条目
        final ShopCar1 car = (ShopCar1) getItem(position);
        final ShopCar bean = car.shopCar;

        MyApplication.bitmapUtils.display(mHolder.image, bean.goods_img);
        mHolder.nameText.setText(bean.goods_name);
        mHolder.priceText.setText("￥" + bean.price);
        mHolder.numText.setText(car.number);

        // New listeners on each bind replace those of a recycled row, so taps act on this
        // position's car. parent supplies their Context.
        mHolder.minusButton.setOnClickListener(new MinusClickListener(this, car, parent));

        mHolder.plusButton.setOnClickListener(new PlusClickListener(this, car, parent));

        // 3.3 checkBox的监听事件: the tick is set from car.check with no listener, so a
        // reused row shows its own car's state without recomputing the total.
        mHolder.checkBox.setOnCheckedChangeListener(null);
        mHolder.checkBox.setChecked(car.check);
        mHolder.checkBox
                .setOnCheckedChangeListener(new CheckChangeListener(this, car));

        // 3.4 返回视图
        return view;
    }
}
