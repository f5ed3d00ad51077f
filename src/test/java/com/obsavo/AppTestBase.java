package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.MarketServer;

/**
 * Starts stubs/server in-process on a free port and points the JVM's HTTP proxy at it, so the app
 * reaches http://api.market.example there; helpers run the main looper until callbacks arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected MarketServer server;
	private HttpServer troubled;

	@Before
	public void startServer() {
		server = MarketServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		if (troubled != null) {
			troubled.stop(0);
		}
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Runs the main looper until the condition holds or 10 s have passed. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until no request or image load of the app is in flight. */
	protected static void settle() {
		try {
			Field f = Class.forName("com.lidroid.xutils.HttpUtils").getDeclaredField("EXECUTOR");
			f.setAccessible(true);
			ThreadPoolExecutor http = (ThreadPoolExecutor) f.get(null);
			waitFor(() -> http.getActiveCount() == 0 && http.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Points the app at a backend in trouble, which answers every request with this body. */
	protected void answerAllWith(String body) {
		try {
			troubled = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		troubled.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		troubled.start();
		System.setProperty("http.proxyPort", String.valueOf(troubled.getAddress().getPort()));
	}

	/** Points the app at stubs/server again. */
	protected void answerFromServer() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("zhuoyue", 0);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Asserts that the activity started the given screen next, and starts it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Creates an account through the server's passport endpoints and stores its token as a login does. */
	protected String loginAs(String mobile, String password) {
		call("GET", "/v1/passport/sms?key=YOUR_API_KEY&mobile=" + mobile, null);
		call("POST", "/v1/passport/register?key=YOUR_API_KEY",
				"mobile=" + mobile + "&code=" + server.lastSmsCode(mobile) + "&password=" + password);
		String token = JSON.parseObject(call("POST", "/v1/passport/login?key=YOUR_API_KEY",
				"username=" + mobile + "&password=" + password)).getString("access_token");
		prefs().edit().putString("access_token", token).commit();
		return token;
	}

	/** One request to the backend, outside the app; returns the body. */
	protected static String call(String method, String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://api.market.example" + path).openConnection();
			c.setRequestMethod(method);
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (c.getResponseCode() >= 300) {
				throw new AssertionError(method + " " + path + ": " + c.getResponseCode());
			}
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				in.transferTo(bytes);
				return bytes.toString(StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
