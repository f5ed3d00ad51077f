/*
 * Populates the goods detail page from the detail response. Element 0 of the "data" array becomes
 * goodsDetail, and its image URLs are turned into Ada banner entries announced to
 * GoodsDetailHandler with message 6. The text views get the name, the ad line and the prices.
 * Element 1's "content" HTML is loaded into webView. The loading indicator is dismissed on failure
 * and also after a JSONException.
 */
package com.obsavo.activity.home;

import android.graphics.Paint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.bean.Ada;
import com.obsavo.bean.Goods1;
import com.obsavo.util.ApiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsDetailCallBack extends RequestCallBack {
    final GoodsDetailActivity activity;
    
    GoodsDetailCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ApiHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        JSONObject object;
        try {
            object = new JSONObject((String) info.result);
            JSONArray array = object.optJSONArray("data");
            activity.goodsDetail = JSON.parseObject(array.optString(0), Goods1.class);

            // Images are appended to activity.ads without clearing it first. Message 6 is sent
            // only when at least one image exists, so an empty array starts no banner setup.
            String[] imgs = activity.goodsDetail.original_img;
            if (imgs.length > 0) {
                for (int i = 0; i < imgs.length; i++) {
                    Ada ada = new Ada();
                    ada.ad_picture_url = imgs[i];
                    activity.ads.add(ada);
                }
                activity.handler.sendEmptyMessage(6);
            }

            // tuanPrice keeps the server's shop_price, even if AddToCartCallBack later overwrites
            // goodsDetail.shop_price with alonePrice.
            activity.tuanPrice = activity.goodsDetail.shop_price;
            
            activity.nameView.setText(activity.goodsName);
            // An empty ad line in the detail falls back to goods_ad of the goods the activity was
            // opened with.
            if(TextUtils.isEmpty(activity.goodsDetail.goods_ad))
            {
                activity.adNameView.setText(activity.goods.goods_ad);
            }
            else
            {
                activity.adNameView.setText(activity.goodsDetail.goods_ad);
            }
            activity.priceView.setText(activity.goodsDetail.shop_price);
            activity.tuanPriceView.setText("￥" + activity.goodsDetail.shop_price);
            activity.marketPriceView.setText("￥" + activity.goodsDetail.market_price);
            activity.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            String textStr = array.optJSONObject(1).optString("content");
            // The appended style limits every image to 100% of the page width, so wide pictures do
            // not overflow the WebView.
            textStr = textStr + "<style type=\"text/css\">html body img{max-width:100%;}</style>";
            textStr = "<div>" + textStr + "</div>";
            activity.webView.loadDataWithBaseURL(null, textStr, "text/html", "utf-8", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.dismissLoading();
    }
}
