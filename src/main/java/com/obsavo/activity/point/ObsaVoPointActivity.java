/*
 * Shows one merchant's details. onCreate reads the merchantid extra, binds the views and requests
 * /v1/obsavo/ plus that id; MerchantInfoCallback then fills the views from the answer. The view
 * fields and imageLoader are package-visible for that callback.
 */
package com.obsavo.activity.point;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.R;
import com.obsavo.util.ApiHelper;

public class ObsaVoPointActivity extends BaseActivity {

    ImageView logoView;
    TextView nameView;
    TextView addressView;
    TextView detailAddressView;
    TextView phoneView;
    WebView detailWebView;

    /**
     * MerchantInfoCallback uses this loader to show the logo, so it must exist before the request
     * is sent.
     */
    BitmapUtils imageLoader;

    private String merchantId;

    private void loadMerchant() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key", "YOUR_API_KEY");

        ApiHelper.get(params, "/v1/obsavo/" + merchantId, new MerchantInfoCallback(this));
    }

    private void bindViews() {
        logoView = (ImageView) findViewById(R.id.ad_iv_img);
        nameView = (TextView) findViewById(R.id.ad_name);
        addressView = (TextView) findViewById(R.id.ad_address);
        detailAddressView = (TextView) findViewById(R.id.ad_detail_adress);
        phoneView = (TextView) findViewById(R.id.ad_tele);
        detailWebView = (WebView) findViewById(R.id.ad_detail_imgs);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obsavo_point);
        merchantId = getIntent().getStringExtra("merchantid");

        imageLoader = new BitmapUtils(this);

        // This must follow setContentView, since findViewById searches the inflated layout;
        // loadMerchant comes last so the views and loader exist when the response arrives.
        bindViews();

        loadMerchant();
    }
}
