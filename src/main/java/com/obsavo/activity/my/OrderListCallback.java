/*
 * Turns the order-list response into Order objects and shows them in MyOrderActivity. onSuccess
 * empties activity.orderList and opens LoginActivity if the body mentions statusCode. Otherwise it
 * reads each entry of "items" into an Order and puts a fresh OrderAdapter on the activity's list
 * view.
 */
package com.obsavo.activity.my;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.adapter.OrderAdapter;
import com.obsavo.bean.GoodInfo;
import com.obsavo.bean.Order;
import com.obsavo.util.ApiHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends RequestCallBack<String> {
    final MyOrderActivity activity;

    OrderListCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            // The list is cleared before the branch, so the login path also leaves it empty.
            activity.orderList.clear();

            // This is a plain substring test on the whole body, so any response containing
            // statusCode counts as needing login.
            if (info.result.contains("statusCode")) {
                activity.startActivity(new Intent(activity,LoginActivity.class));
            }
            else {
                JSONObject object = new JSONObject(info.result);
                JSONArray items = object.optJSONArray("items");

                if (items.length() > 0) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject itemObject = items.optJSONObject(i);

                        String total = itemObject.optString("total_money");
                        String type = itemObject.optString("type");
                        String orderId = itemObject.optString("order_id");
                        String addTime = itemObject.optString("add_time");
                        String status = itemObject.optJSONObject("status").optString("label");

                        // The "info" field holds a JSON array string that fastjson maps to
                        // GoodInfo objects.
                        List<GoodInfo> infoList = JSON.parseArray(itemObject.optString("info"),
                                GoodInfo.class);

                        Order order = new Order(total, type, status, orderId, addTime, infoList);

                        // With tag "2", only orders of type 社区拼 are kept; any other tag keeps
                        // every order.
                        if ("2".equals(activity.tag)) {
                            if ("社区拼".equals(type)) {
                                activity.orderList.add(order);
                            }
                        }
                        else {
                            activity.orderList.add(order);
                        }
                    }
                }
                else {
                    // The adapter below is still set, so the list shows empty.
                    ApiHelper.showToast(activity, "暂无数据");
                }

                // A new adapter is built for each response, carrying the current orderType and the
                // activity's handler.
                activity.listView.setAdapter(new OrderAdapter(activity.orderList,
                        activity.orderType, activity.handler));
            }

        }
        catch (JSONException e) {
            // A JSON error ends the loop early, and the adapter is not replaced.
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves the list and the view as they were.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
