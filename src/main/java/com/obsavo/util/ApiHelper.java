/*
 * Static helpers shared by the screens. They cover HTTP verbs built on xUtils HttpUtils against
 * one fixed base URL, one shared loading dialog, string and boolean preferences in a single
 * private file, User rows through DbUtilsHolder, and small display and time utilities. Requests
 * are asynchronous and results reach only the callback passed in. refreshToken combines several of
 * these: it sends the stored access token and leaves LoginRedirectCallback to open the login
 * screen on rejection.
 */
package com.obsavo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obsavo.bean.User;
import com.obsavo.view.LoadingDialog;
import com.obsavo.view.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ApiHelper {
    private static LoadingDialog loadingDialog;

    public static int dpToPx(Context context, float dips) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5.
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the first User whose user_id matches, or null when no row matches or the query
     * throws a DbException, which is only printed.
     */
    public static User loadUser(Context context, String userId) {
        User user = null;
        try {
            user = DbUtilsHolder.getDbUtils(context).findFirst(
                    Selector.from(User.class).where("user_id", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, each padded to at least two
     * digits. For example, 90061 s is 1 day, 1 hour, 1 minute and 1 second, giving
     * "01天01小时01分01秒". A day count of 100 or more prints all its digits.
     */
    public static String formatDuration(long seconds) {
        long millis = seconds * 1000;
        long day = millis / (24 * 60 * 60 * 1000);
        long hour = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long min = millis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long s = millis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;
        String dayText;
        if (day < 10) {
            dayText = "0" + day;
        } else {
            dayText = "" + day;
        }
        return dayText + "天" + (hour < 10 ? "0" + hour : "" + hour) + "小时"
                + (min < 10 ? "0" + min : "" + min) + "分"
                + (s < 10 ? "0" + s : "" + s) + "秒";
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sends the stored access token, or an empty string if none is stored, to the token endpoint.
     * LoginRedirectCallback opens LoginActivity on an Unauthorized failure or a 401 status in the
     * body.
     */
    public static void refreshToken(Context context) {
        String accessToken = ApiHelper.getPrefString(context, "access_token");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("key",
                "YOUR_API_KEY");
        params.addQueryStringParameter("access_token", accessToken);
        ApiHelper.get(params, "/v1/token/index", new LoginRedirectCallback(context));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void saveUser(Context context, User user) {
        try {
            DbUtilsHolder.getDbUtils(context).saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void savePrefString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        context.getSharedPreferences("zhuoyue", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        // Overwrites loadingDialog without dismissing any dialog already showing, so
        // dismissLoading can close only the latest one.
        loadingDialog = LoadingDialog.create(context, cancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public static void post(RequestParams params, String url,
                            RequestCallBack callback) {
        // Each call creates a new HttpUtils. The URL is the fixed base followed directly by the
        // given path, so paths must start with a slash.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.POST, "http://api.market.example"
                + url, params, callback);
    }

    public static void stopRefreshDelayed(
            final PullToRefreshView refreshView) {
        Handler handler = new Handler();
        // Ends the refresh 1.5 s later on the calling thread's looper; new Handler() requires that
        // thread to have a Looper, as the main thread does.
        handler.postDelayed(new RefreshRunnable(refreshView), 1500);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTimeStamp() {
        final Date date = new Date(System.currentTimeMillis());
        // SS prints milliseconds with at least two digits, so the result is 12 characters, or 13
        // when the millisecond part is 100 or more.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(
                "MMddHHmmssSS");
        return dateFormat.format(date);
    }

    public static String getPrefString(Context context, String key) {
        // A missing key yields an empty string.
        return context.getSharedPreferences("zhuoyue", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void savePrefBoolean(Context context, String key,
                                       boolean value) {
        context.getSharedPreferences("zhuoyue", Context.MODE_PRIVATE).edit().putBoolean(key,
                value).commit();
    }

    public static void delete(RequestParams params, String url,
                              RequestCallBack callback) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.DELETE, "http://api.market.example"
                + url, params, callback);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void get(RequestParams params, String url,
                           RequestCallBack callback) {
        HttpUtils httpUtils = new HttpUtils();
        // Only GET sets the cache expiry to 0, so repeated identical GETs go to the network
        // instead of the xUtils response cache.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpMethod.GET, "http://api.market.example"
                + url, params, callback);
    }

    public static void put(RequestParams params, String url,
                           RequestCallBack callback) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpMethod.PUT, "http://api.market.example"
                + url, params, callback);
    }


}
