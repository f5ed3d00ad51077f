/*
 * Shows one product passed in as the "goods" Serializable extra. onCreate copies its fields,
 * builds the page and a quantity popup, then requests the full detail, whose callback is given
 * this activity. The product type chooses the layout: type "2" shows two group-buy rows in place
 * of the buy and add-to-cart buttons, and type "1" shows a countdown driven by GoodsDetailHandler.
 * Each of those four buttons fills the bottom popup and slides it up; buyNow and isSingleBuy
 * record which button opened it, and AddToCartClickListener handles its confirm button. onClick
 * dereferences goodsDetail, so that field must be non-null before any of these buttons is tapped.
 */
package com.obsavo.activity.home;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.obsavo.BaseActivity;
import com.obsavo.MyApplication;
import com.obsavo.R;
import com.obsavo.bean.Ada;
import com.obsavo.bean.Goods;
import com.obsavo.bean.Goods1;
import com.obsavo.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {
    TextView numView;
    private String accessToken;
    private String unit;
    private TextView qxdTextView;
    private String goodsId;
    private LinearLayout tuanLayout1;
    private LinearLayout tuanLayout2;
    private TextView onlyPriceView;
    TextView tuanPriceView;
    private TextView tuanNumView;
    private TextView unitView;
    private ImageView minusButton;
    private ImageView plusButton;
    private ImageView popupImageView;
    private TextView popupNameView;
    private TextView popupPriceView;
    private TextView buyButton;
    private LayoutInflater inflater;
    private View popupView;
    private TextView confirmButton;

    LinearLayout popupLayout;
    PopupWindow popupWindow;
    TextView nameView;
    TextView adNameView;
    TextView priceView;
    TextView marketPriceView;
    TextView timeView;
    ViewPager viewPager;
    LinearLayout pointGroup;
    WebView webView;
    protected int currentPage;
    public Handler handler;
    List ads;
    ArrayList<View> adViews;
    boolean isLoaded = false;
    Goods goods;
    /**
     * Item count sent as the "number" body parameter by addToCart; starts at 1.
     */
    int quantity = 1;
    /**
     * Read from the "time" long extra, defaulting to 0, only for type "1" products, just before
     * the first countdown message is sent.
     */
    Long countdownTime;
    /**
     * True when the popup was opened by buy or by either group row, false when it was opened by
     * add-to-cart.
     */
    boolean buyNow;
    Goods1 goodsDetail;
    String type;
    /**
     * Copied from goods.val. For type "1" onClick parses it as whole seconds, and it is also
     * concatenated into the group-buy labels.
     */
    private String endTime;
    String itemId;
    String alonePrice;
    String tuanPrice;
    String goodsName;
    /**
     * Set only by the two group rows: true for the single-purchase row, false for the group row.
     */
    boolean isSingleBuy;

    /**
     * Shows a non-cancelable loading dialog, then starts the GET for this goods id. The dialog
     * stays up until something calls ApiHelper.dismissLoading; GoodsDetailCallBack receives the
     * reply.
     */
    private void loadGoodsDetail() {
        ApiHelper.showLoading(GoodsDetailActivity.this, "正在加载数据",
                false);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key",
                "YOUR_API_KEY");
        ApiHelper.get(params, "/v1/goods/" + goodsId, new GoodsDetailCallBack(
                this));
    }

    /**
     * Must run after onCreate has copied the goods fields, because alonePrice, endTime, goodsName,
     * unit and type are written into the views here.
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title);
        tuanLayout1 = (LinearLayout) findViewById(R.id.ll_tuan1);
        tuanLayout2 = (LinearLayout) findViewById(R.id.ll_tuan2);
        tuanLayout1.setOnClickListener(this);
        tuanLayout2.setOnClickListener(this);
        onlyPriceView = (TextView) findViewById(R.id.only_price);
        onlyPriceView.setText("￥" + alonePrice);
        tuanPriceView = (TextView) findViewById(R.id.tuan_price);
        tuanNumView = (TextView) findViewById(R.id.tuan_num);
        tuanNumView.setText(endTime + "人团");
        titleView.setText("商品详情");
        buyButton = (TextView) findViewById(R.id.buy);
        TextView addCarView = (TextView) findViewById(R.id.addcar);
        buyButton.setOnClickListener(this);
        addCarView.setOnClickListener(this);
        findViewById(R.id.ll_tohome).setOnClickListener(
                new GoodsDetailHomeClickListener(GoodsDetailActivity.this));
        nameView = (TextView) findViewById(R.id.name);
        adNameView = (TextView) findViewById(R.id.ad_name);
        priceView = (TextView) findViewById(R.id.price);
        marketPriceView = (TextView) findViewById(R.id.market_price);
        timeView = (TextView) findViewById(R.id.time);
        unitView = (TextView) findViewById(R.id.tv_si);
        qxdTextView = (TextView) findViewById(R.id.qxd_txt);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The pager spans the screen width and is 1.1 times as tall; for example, a 1080 px wide
        // screen gives 1080 * 1.1 = 1188 px of height.
        pagerParams.width = ApiHelper.getScreenWidth(GoodsDetailActivity.this);
        pagerParams.height = (int) (pagerParams.width * 1.1);
        viewPager.setLayoutParams(pagerParams);
        pointGroup = (LinearLayout) findViewById(R.id.point_group);
        webView = (WebView) findViewById(R.id.imgs);
        nameView.setText(goodsName);
        // A single-column layout with overview mode makes the detail HTML fit the screen width.
        webView.getSettings().setLayoutAlgorithm(
                LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        viewPager.setOnPageChangeListener(new GoodsDetailPageChangeListener(
                GoodsDetailActivity.this));
        unitView.setText("/" + unit);

        // Because the constant is on the left, a null type safely takes the else branch and keeps
        // the normal buttons.
        if ("2".equals(type)) {
            tuanLayout1.setVisibility(View.VISIBLE);
            tuanLayout2.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            addCarView.setVisibility(View.GONE);
        } else {
            tuanLayout1.setVisibility(View.GONE);
            tuanLayout2.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            addCarView.setVisibility(View.VISIBLE);
        }
        // The handler must exist before the countdown message below and before loadAds, which
        // sends it messages.
        handler = new GoodsDetailHandler(this);
        if ("1".equals(type)) {
            qxdTextView.setVisibility(View.VISIBLE);
            countdownTime = this.getIntent().getLongExtra("time", 0);
            // Message 1 starts the countdown at once; what it does is defined in
            // GoodsDetailHandler.
            handler.sendEmptyMessage(1);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
            qxdTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup once and needs the inflater set in onCreate. A full-screen size, a
     * background drawable, focusability and outside touch let a tap outside or the back key
     * dismiss it.
     */
    @SuppressWarnings("deprecation")
    private void initPopup() {
        popupWindow = new PopupWindow(GoodsDetailActivity.this);
        View view = inflater.inflate(R.layout.activity_alert_num, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        minusButton = (ImageView) view.findViewById(R.id.jian);
        plusButton = (ImageView) view.findViewById(R.id.jia);
        minusButton.setOnClickListener(new QuantityMinusClickListener(GoodsDetailActivity.this));
        plusButton.setOnClickListener(new QuantityPlusClickListener(GoodsDetailActivity.this));
        popupImageView = (ImageView) view.findViewById(R.id.img);
        popupNameView = (TextView) view.findViewById(R.id.name);
        popupPriceView = (TextView) view.findViewById(R.id.price);
        numView = (TextView) view.findViewById(R.id.num);
        popupWindow.setWidth(LayoutParams.FILL_PARENT);
        popupWindow.setHeight(LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        confirmButton = (TextView) view.findViewById(R.id.button);
        confirmButton.setOnClickListener(new AddToCartClickListener(
                GoodsDetailActivity.this));
        popupLayout.findViewById(R.id.close).setOnClickListener(
                new GoodsDetailDialogCloseListener(GoodsDetailActivity.this));
    }

    /**
     * Adds one full-bleed image page and one indicator dot for each entry in ads; only the first
     * dot starts enabled, marking the page on show. adViews and pointGroup are appended to, not
     * cleared, so each call adds to what is already there. Every pass also sends message 2 to the
     * handler.
     */
    final void loadAds() {
        for (int i = 0, size = ads.size(); i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ScaleType.FIT_XY);
            final String url = ((Ada) ads.get(i)).ad_http_url;
            String name = ((Ada) ads.get(i)).ad_title;
            imageView.setOnClickListener(new GoodsDetailNoOpClickListener(this));
            MyApplication.bitmapUtils.display(imageView,
                    ((Ada) ads.get(i)).ad_picture_url);
            adViews.add(imageView);
            ImageView point = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 8 is in raw pixels, not dp.
            params.rightMargin = 8;
            point.setBackgroundResource(R.drawable.point_bg);
            point.setLayoutParams(params);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            pointGroup.addView(point);
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Posts itemId (goods.id), not goodsId, together with quantity and the access token read fresh
     * from preferences. AddCartCallBack handles the reply.
     */
    public void addToCart() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", itemId);
        params.addBodyParameter("number", "" + quantity);
        params.addQueryStringParameter("key",
                "YOUR_API_KEY");
        params.addQueryStringParameter("access_token",
                ApiHelper.getPrefString(this, "access_token"));
        ApiHelper.post(params, "/v1/appcart/create", new AddCartCallBack(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.buy:
                if (type.equals("1")) {
                    long currentTime = System.currentTimeMillis();
                    // Compares in seconds, since current millis are divided by 1000. With endTime
                    // 1000 and a clock of 1,000,500 ms, 1000 - 1000 = 0 still passes; one second
                    // later the result is -1, so a toast is shown and no popup opens. parseLong
                    // throws if endTime is not numeric.
                    if ((Long.parseLong(endTime) - currentTime / 1000) < 0) {
                        ApiHelper.showToast(GoodsDetailActivity.this, "已过期");
                        return;
                    }
                }
                confirmButton.setText("立即购买");
                buyNow = true;
                popupPriceView.setText("￥" + goodsDetail.shop_price);
                break;
            case R.id.addcar:
                if (type.equals("1")) {
                    long currentTime = System.currentTimeMillis();
                    if ((Long.parseLong(endTime) - currentTime / 1000) < 0) {
                        ApiHelper.showToast(GoodsDetailActivity.this, "已过期");
                        return;
                    }
                }
                confirmButton.setText("加入购物车");
                buyNow = false;
                popupPriceView.setText("￥" + goodsDetail.shop_price);
                break;
            case R.id.ll_tuan1:
                confirmButton.setText("单独购");
                buyNow = true;
                isSingleBuy = true;
                popupPriceView.setText("￥" + alonePrice);
                break;
            case R.id.ll_tuan2:
                confirmButton.setText(endTime + "人团");
                buyNow = true;
                isSingleBuy = false;
                // The group price is written into goodsDetail.shop_price itself, not only
                // displayed, so it replaces the fetched price for the rest of this screen.
                goodsDetail.shop_price = tuanPrice;
                popupPriceView.setText("￥" + goodsDetail.shop_price);
                break;
        }
        // This shared tail runs for every id, including ones not in the switch. It fills the name
        // and first thumbnail, so goods_thumb needs at least one entry, then slides the popup up
        // from the bottom of the decor view.
        popupNameView.setText(goodsDetail.goods_name);
        MyApplication.bitmapUtils.display(popupImageView,
                goodsDetail.goods_thumb[0]);
        popupLayout.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.activity_translate_in));
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        // The extra is required: if it is missing, goods is null and the field reads below throw.
        goods = (Goods) this.getIntent().getSerializableExtra("goods");
        goodsId = goods.goods_id;
        itemId = goods.id;
        type = goods.type;
        endTime = goods.val;
        alonePrice = goods.aloneprice;
        goodsName = goods.goods_name;
        unit = goods.si;
        inflater = getLayoutInflater();
        // The popup is shown over this screen's own window, so its anchor is the shown decor view.
        popupView = getWindow().getDecorView();
        // Created before any response can arrive, so loadAds finds non-null lists.
        ads = new ArrayList();
        adViews = new ArrayList();
        accessToken = ApiHelper.getPrefString(this, "access_token");
        // Views first, then the popup, then the request, so every view that a click or the
        // response touches already exists.
        initViews();
        initPopup();
        loadGoodsDetail();
    }
}
