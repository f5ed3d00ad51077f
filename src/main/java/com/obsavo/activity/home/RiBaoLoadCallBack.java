/*
 * Handles a paged goods response for RiBaoActivity, using the same _meta page check as the other
 * list screens. Items are appended and never cleared. The header image is sized from the first new
 * item's imgx and imgy but shows activity.items index 0, and the grid gets a new TimeGoodsAdapter.
 * The loading indicator is dismissed at the end, including after caught exceptions.
 */
package com.obsavo.activity.home;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.MyApplication;
import com.obsavo.adapter.TimeGoodsAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import java.util.List;

import org.json.JSONObject;

class RiBaoLoadCallBack extends RequestCallBack {
    final RiBaoActivity activity;
    
    RiBaoLoadCallBack(RiBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ApiHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            JSONObject object = new JSONObject((String) info.result);
            JSONObject metaObject = object.optJSONObject("_meta");
            String pageCount = metaObject.optString("pageCount");
            String currentPage = metaObject.optString("currentPage");
            String itemsStr = object.optString("items");
            int totalPages = Integer.parseInt(pageCount);
            int page = Integer.parseInt(currentPage);
            if ( totalPages >= page ) {
                List<Goods> items = JSON.parseArray(itemsStr, Goods.class);

                activity.items.addAll(items);

                // The header's current params are copied through MarginLayoutParams so its margins
                // are kept and only the height changes.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        new ViewGroup.MarginLayoutParams(activity.headerImage.getLayoutParams()));
                int screenWidth = ApiHelper.getScreenWidth(activity);
                // An empty page, or a first item without a usable size, throws here; the catch
                // below handles it and the loading still closes.
                Goods good = items.get(0);
                // The height keeps the image ratio at full screen width: width 1080 with imgx 750
                // and imgy 500 gives 1080 * 500 / 750 = 720 pixels. The multiply runs before the
                // integer divide.
                layoutParams.height = screenWidth * Integer.parseInt(good.imgy)
                        / Integer.parseInt(good.imgx);

                activity.headerImage.setLayoutParams(layoutParams);
                // The size comes from this page's first item but the picture from the first item
                // overall, so on later pages the two can belong to different goods.
                MyApplication.bitmapUtils.display(activity.headerImage, activity.items.get(0).img);

                activity.adapter = new TimeGoodsAdapter(activity.items);
                activity.gridView.setAdapter(activity.adapter);
            } else {
                ApiHelper.showToast(activity, "没有更多数据了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.dismissLoading();
    }
}
