/*
 * Fills the merchant page from one response. "attach" supplies the logo, full name and an HTML
 * description; "data" supplies the address parts and phone. The description goes into a WebView as
 * HTML with an added image-width style.
 */
package com.obsavo.activity.point;

import android.webkit.WebSettings;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obsavo.util.ApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills ObsaVoPointActivity's views from a response holding "attach" and "data" objects.
 */
class MerchantInfoCallback extends RequestCallBack<String> {
    final ObsaVoPointActivity activity;

    MerchantInfoCallback(ObsaVoPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only a failure dismisses the loading indicator here.
        ApiHelper.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        try {
            JSONObject contentObject = new JSONObject(info.result);
            // getJSONObject and getString throw when a key is missing, so the first missing field
            // stops the rest; views filled before it keep their new values.
            JSONObject attachObject = contentObject.getJSONObject("attach");
            JSONObject dataObject = contentObject.getJSONObject("data");

            activity.imageLoader.display(activity.logoView, attachObject.getString("logo"));
            activity.nameView.setText(attachObject.getString("full_name"));
            // Joins prov_name, city_name, area_name, address and name with no separators.
            String address = dataObject.getString("prov_name") + dataObject.getString("city_name")
                    + dataObject.getString("area_name") + dataObject.getString("address")
                    + dataObject.getString("name");

            activity.addressView.setText(address);
            // The same joined address goes to both the summary view and the detail view.
            activity.detailAddressView.setText(address);
            activity.phoneView.setText(dataObject.getString("phone"));

            // SINGLE_COLUMN fits the content to the WebView's width.
            activity.detailWebView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The appended style limits img elements to the page width, so large pictures in the
            // description do not overflow sideways.
            String content = attachObject.getString("description")
                    + "<style type=\"text/css\">html body img{max-width:100%;}";
            content = "<div>" + content + "</div>";
            // The HTML is loaded with no base URL, as UTF-8 text/html.
            activity.detailWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

    }
}
