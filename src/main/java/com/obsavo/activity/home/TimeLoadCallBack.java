/*
 * Handles a paged goods response for TimeActivity. The pageCount and currentPage values in _meta
 * decide whether the page is used, and items with a null or empty img are dropped. The rest are
 * appended to activity.items before a new GoodsAdapter is set on listView.
 */
package com.obsavo.activity.home;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.adapter.GoodsAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.util.ApiHelper;

import java.util.List;

import org.json.JSONObject;

class TimeLoadCallBack extends RequestCallBack {
    final TimeActivity activity;
    
    TimeLoadCallBack(TimeActivity activity) {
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
            // With pageCount 2, currentPage 3 shows the fixed toast text instead, and items stay
            // as they are.
            if ( totalPages >= page ) {
                List<Goods> items = JSON.parseArray(itemsStr, Goods.class);

                // Filtering keeps page order: from items a, b with an empty img, and c, only a and
                // c are appended. Items are never cleared, so page 1 adds to whatever is already
                // listed.
                for (int i = 0; i < items.size(); i++) {
                    Goods good = items.get(i);
                    if (null != good.img && !good.img.equals("")) {
                        activity.items.add(good);
                    }
                }
                activity.adapter = new GoodsAdapter(activity.items);
                activity.listView.setAdapter(activity.adapter);
            } else {
                ApiHelper.showToast(activity, "没有更多数据了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a caught exception too, so parse errors and error bodies still clear the
        // loading indicator.
        ApiHelper.dismissLoading();
    }
}
