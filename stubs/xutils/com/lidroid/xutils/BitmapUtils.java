// Stand-in for xUtils 2's BitmapUtils (not served by any registry here): display loads the image at
// a URL on a background thread (HttpURLConnection), decodes it with BitmapFactory in the configured
// Bitmap.Config and sets it on the ImageView on the main looper; a null/empty URL, a failed load or
// undecodable bytes show the configured failure image instead. No cache is kept. If display is
// called again for the same view before a load ends, only the latest URL's result is shown.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	/** Latest URL asked for each view; touched on the main thread only. */
	private static final Map<ImageView, String> LATEST = new WeakHashMap<ImageView, String>();

	private final Context context;
	private int loadFailedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		this.loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		this.bitmapConfig = config;
		return this;
	}

	public void display(final ImageView view, final String url) {
		LATEST.put(view, url);
		if (url == null || url.isEmpty()) {
			showFailed(view);
			return;
		}
		final Bitmap.Config config = bitmapConfig;
		final Handler main = new Handler(Looper.getMainLooper());
		HttpUtils.EXECUTOR.execute(() -> {
			Bitmap bitmap = load(url, config);
			main.post(() -> {
				if (!url.equals(LATEST.get(view))) {
					return;
				}
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				} else {
					showFailed(view);
				}
			});
		});
	}

	private static Bitmap load(String url, Bitmap.Config config) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				if (conn.getResponseCode() >= 300) {
					return null;
				}
				byte[] bytes;
				try (InputStream in = conn.getInputStream()) {
					bytes = HttpUtils.readAll(in);
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = config;
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private void showFailed(ImageView view) {
		if (loadFailedImage != 0) {
			view.setImageDrawable(context.getResources().getDrawable(loadFailedImage));
		} else {
			view.setImageDrawable(null);
		}
	}
}
