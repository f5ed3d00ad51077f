/*
 * Handles one paged goods response for PinTuanActivity. The "_meta" block supplies pageCount and
 * currentPage, which decide whether the "items" array is used. The array is parsed with fastjson
 * into Goods, and the list view gets a new GoodsListAdapter.
 */
package com.obsavo.activity.home;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.GoodsListAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * Appends one page of goods to activity.items (page 1 replaces them) and rebuilds the adapter each time.
 */
class PinTuanLoadCallBack extends RequestCallBack {
    final PinTuanActivity activity;
    
    PinTuanLoadCallBack(PinTuanActivity activity) {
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
            // A missing "_meta" or non-numeric page counts throw here. The catch below accepts any
            // Exception, so activity.items is left unchanged.
            int totalPages = Integer.parseInt(pageCount);
            int page = Integer.parseInt(currentPage);
            // The check relies on the server's numbers. With pageCount 3, currentPage 4 shows the
            // fixed toast text and leaves items as they are, while currentPage 3 is still loaded.
            if ( totalPages >= page ) {
                List<Goods> items = JSON.parseArray(itemsStr, Goods.class);

                if (page == 1) activity.items.clear();
                activity.items.addAll(items);
                activity.adapter = new GoodsListAdapter(activity.items);
                activity.listView.setAdapter(activity.adapter);
            } else {
                ApiHelper.showToast(activity, "没有更多数据了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a caught exception too, so loading is dismissed on parse errors.
        ApiHelper.dismissLoading();
    }
}
