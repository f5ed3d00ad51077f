/*
 * Acts on the token check started by AddToCartClickListener. A failure reported as "Unauthorized",
 * or a body carrying statusCode "401", sends the user to LoginActivity. A short body counts as a
 * valid token, and the activity's buyNow flag then decides the next step. Buy now opens
 * SureOrderActivity with the goods, the quantity as a string and the item id; otherwise the
 * activity's addToCart runs.
 */
package com.obsavo.activity.home;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.LoginActivity;
import com.obsavo.activity.my.SureOrderActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AddToCartCallBack extends RequestCallBack {
	final AddToCartClickListener clickListener;
	
	AddToCartCallBack( AddToCartClickListener clickListener )
	{
		this.clickListener = clickListener;
	}
	
	@Override
    public void onFailure(HttpException error, String msg) {
        if ("Unauthorized".equals(msg)) {
            clickListener.activity.startActivity(new Intent(clickListener.activity, LoginActivity.class));
        }
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        try {
            // Only bodies longer than 10 characters are parsed as JSON status objects. A long body
            // whose statusCode is not "401" leads to no action at all.
            if (((String) info.result).length() > 10) {

                JSONObject object = new JSONObject((String) info.result);
                String statusCode = object.optString("statusCode");
                if ("401".equals(statusCode)) {
                    clickListener.activity.startActivity(new Intent(clickListener.activity, LoginActivity.class));
                }
            } else {
                if (clickListener.activity.buyNow) {
                    // For type "2" single purchases, this overwrites shop_price on the shared
                    // goodsDetail with alonePrice before it is passed on, so any later read of
                    // goodsDetail sees that price.
                    if ("2".equals(clickListener.activity.type)&& clickListener.activity.isSingleBuy) {
                        clickListener.activity.goodsDetail.shop_price = clickListener.activity.alonePrice;
                    }
                    clickListener.activity.startActivity(new Intent(clickListener.activity, SureOrderActivity.class).putExtra("good",
                            clickListener.activity.goodsDetail).putExtra("num", "" + clickListener.activity.quantity)
                            .putExtra("id", clickListener.activity.itemId));
                } else {
                    clickListener.activity.addToCart();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
