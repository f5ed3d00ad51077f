/*
 * Checks the community tab and the service-point screens against the in-process MarketServer,
 * starting from a fixed GPS fix registered before each test. Each test builds MainActivity, waits
 * until the home tab has stored the located latitude, then either switches to the community tab or
 * follows the home header shortcut. The list test pages with drag gestures and hands the city
 * picker's result back by hand, the detail test follows a tapped row, and the map test idles the
 * looper in 5 s steps and compares marker positions. Error cases swap the backend with
 * answerAllWith and restore it with answerFromServer before asserting.
 */
package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.obsavo.activity.home.CityListActivity;
import com.obsavo.activity.home.ObsaVoFragmentActivity;
import com.obsavo.activity.point.ObsaVoPointActivity;
import com.obsavo.adapter.CommunityAdapter;
import com.obsavo.bean.Communition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A 1000dp tall screen leaves room for all five rows of two pages to be laid out as children,
 * which rows() reads.
 */
@Config(qualifiers = "h1000dp")
public class CommunityTest extends AppTestBase {
	/**
	 * The map test compares the map's own location with this position to within 1e-9 degrees.
	 */
	private static final double LAT = 22.56, LNG = 113.97;

	@Before
	public void locate() {
		// JUnit runs the base class's startServer before this method, so the backend is already up
		// when the fix is registered.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Set on the Robolectric LocationManager shadow, so asking for the last known GPS location
		// returns this fix.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** MainActivity after the home tab has stored the located position. */
	private static MainActivity main() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() has already driven create, start and resume; this polls the looper until the
		// "lat" preference is non-empty and fails after waitFor's 10 s.
		waitFor(() -> !prefs().getString("lat", "").isEmpty());
		return main;
	}

	/** The community fragment's view (the home tab has views with the same ids). */
	private static View community(Activity host) {
		host.findViewById(R.id.btn_communty).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The parent of rg is used as the fragment root, so later findViewById calls search only
		// the community view.
		return (View) host.findViewById(R.id.rg).getParent();
	}

	/** The service list's rows as laid out on screen: {name, address, distance}. */
	private static List<String[]> rows(ListView list) {
		// Idling 20 ms lets a pending layout pass create the row views; only rows laid out as
		// children are read, so rows off screen are not returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(new String[] { text(row, R.id.name), text(row, R.id.address), text(row, R.id.dis) });
		}
		return rows;
	}

	/** The width of the loaded logo bitmap (the server's logos are 30 px wide), or -1. */
	private static int logoWidth(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
	}

	private static int count(ListView list) {
		// Counts adapter items rather than laid-out children and reads 0 before any adapter is
		// set, so polling can start before the first reply.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** A finger drag on the pull-to-refresh view from y0 to y1 and release. */
	private static void pull(View view, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (int i = 1; i <= 4; i++) {
			// Four moves cover the drag in quarter steps 10 ms apart: from 400 to 100 they land at
			// 325, 250, 175 and 100, an upward drag; 100 to 400 is the downward one.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y1, 0));
		// One second of looper time lets work posted by the gesture run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	@Test
	public void servicePointsListNearestFirstPageAndFollowTheChosenCity() {
		MainActivity main = main();
		View tab = community(main);
		ListView list = (ListView) tab.findViewById(R.id.list);
		waitFor(() -> count(list) == 3);

		List<String[]> rows = rows(list);
		assertEquals(3, rows.size());
		assertEquals("便民服务点（科技园店）", rows.get(0)[0]);
		assertEquals("高新南七道18号", rows.get(0)[1]);
		double last = 0;
		for (String[] row : rows) {
			// Distances must read like "1.2km" with one decimal; starting from 0, each must be no
			// smaller than the row above it.
			assertTrue(row[2], row[2].matches("\\d+\\.\\dkm"));
			double km = Double.parseDouble(row[2].replace("km", ""));
			assertTrue("nearest first", km >= last);
			last = km;
		}
		ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.img);
		waitFor(() -> logoWidth(logo) == 30);

		View refresh = tab.findViewById(R.id.main_pull_refresh_view);
		// Dragging up loads the next page (5 rows in all), a second drag up only toasts and keeps
		// 5, and dragging down reloads the first 3.
		pull(refresh, 400, 100);
		waitFor(() -> count(list) == 5);
		assertEquals(5, rows(list).size());
		pull(refresh, 400, 100);
		waitForToast("没有更多数据了");
		assertEquals(5, count(list));
		pull(refresh, 100, 400);
		waitFor(() -> count(list) == 3);

		// An error body without paging leaves the list as it was and closes the loading.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Every request now reaches a server answering 200 with this body; settle waits for the
		// app's HTTP executor and the looper to go idle before the backend is restored.
		answerAllWith("{\"name\":\"Internal Server Error\",\"status\":500}");
		pull(refresh, 100, 400);
		settle();
		answerFromServer();
		// The latest dialog is taken as the loading dialog; it must be closed and the count still
		// 3.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, count(list));

		// A reused row given a point without attach shows only that point's address.
		List<Communition> points = JSON.parseArray("[{\"address\":\"甲路1号\",\"attach\":{\"full_name\":\"甲店\","
				+ "\"logo\":\"\",\"logox\":\"2\",\"logoy\":\"1\",\"distance\":\"1.25\"}},{\"address\":\"乙路2号\"}]",
				Communition.class);
		CommunityAdapter adapter = new CommunityAdapter(points);
		// Row 0 is bound into a fresh view, which is then passed as the convertView for row 1.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals(List.of("", "乙路2号", ""), List.of(text(row, R.id.name), text(row, R.id.address), text(row, R.id.dis)));

		tab.findViewById(R.id.selected_city).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CityListActivity.class.getName(), request.intent.getComponent().getClassName());
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, request.intent).setup().get();
		GridView hot = (GridView) cities.findViewById(R.id.gv_city_hot);
		// Position 6 of the hot-city grid is its seventh entry; tapping it must finish the picker.
		hot.performItemClick(null, 6, 6);
		assertTrue(cities.isFinishing());
		// receiveResult hands the picker's result intent back to MainActivity, after which the
		// tab's location text must read 杭州.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("杭州", text(tab, R.id.location));
	}

	@Test
	public void tappingAPointFromTheHomeHeaderShowsItsDetail() {
		MainActivity main = main();
		main.findViewById(R.id.ll_xc).performClick();
		ObsaVoFragmentActivity host = next(main, ObsaVoFragmentActivity.class);
		assertEquals(View.VISIBLE, host.findViewById(R.id.back).getVisibility());
		ListView list = (ListView) host.findViewById(R.id.list);
		waitFor(() -> count(list) == 3);
		String name = rows(list).get(0)[0];
		list.performItemClick(list.getChildAt(0), 0, 0);

		ObsaVoPointActivity point = next(host, ObsaVoPointActivity.class);
		// Waiting until the telephone text is non-empty means the point's detail reply has reached
		// the views.
		waitFor(() -> !text(point, R.id.ad_tele).isEmpty());
		assertEquals(name, text(point, R.id.ad_name));
		assertEquals("广东省深圳市南山区高新南七道18号A座一楼", text(point, R.id.ad_address));
		assertEquals(text(point, R.id.ad_address), text(point, R.id.ad_detail_adress));
		assertEquals("0755-26601001", text(point, R.id.ad_tele));
		// The description is read from the HTML the app last passed to loadDataWithBaseURL on the
		// WebView.
		String html = shadowOf((android.webkit.WebView) point.findViewById(R.id.ad_detail_imgs))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p>营业时间 8:00-21:00，提供自提与代收。</p>"));
		ImageView logo = (ImageView) point.findViewById(R.id.ad_iv_img);
		waitFor(() -> logoWidth(logo) == 30);

		host.findViewById(R.id.back).performClick();
		assertTrue(host.isFinishing());
	}

	@Test
	public void carMapShowsTheLocatedPositionAndRefreshesCarMarkers() {
		MainActivity main = main();
		View tab = community(main);
		tab.findViewById(R.id.sq_yy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AMap map = ((MapView) tab.findViewById(R.id.map)).getMap();
		// The expected marker count is read from the server's car endpoint directly, so it follows
		// the server's data instead of a fixed number.
		int cars = com.alibaba.fastjson.JSON.parseObject(call("GET", "/v1/car/contrail?key=YOUR_API_KEY", null))
				.getJSONArray("items").size();
		waitFor(() -> map.getMapScreenMarkers().size() == cars && map.getMyLocation() != null);
		assertEquals(LAT, map.getMyLocation().getLatitude(), 1e-9);
		assertEquals(LNG, map.getMyLocation().getLongitude(), 1e-9);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.map).getVisibility());

		// Twice over, 5 s of looper time must move at least one marker while keeping one marker
		// per car.
		for (int refresh = 0; refresh < 2; refresh++) {
			List<String> before = positions(map);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			waitFor(() -> !positions(map).equals(before));
			assertEquals(cars, map.getMapScreenMarkers().size());
		}

		// A reply without items clears the markers, and the next refresh shows the cars again.
		answerAllWith("{}");
		// With an empty object as the reply, the next 5 s refresh must leave no markers; once the
		// server is restored the following refresh must bring every car back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> map.getMapScreenMarkers().isEmpty());
		answerFromServer();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> map.getMapScreenMarkers().size() == cars);
	}

	/**
	 * Positions as "lat,lng" strings in the map's marker order, so any moved marker makes two
	 * lists unequal.
	 */
	private static List<String> positions(AMap map) {
		List<String> list = new ArrayList<>();
		for (Marker m : map.getMapScreenMarkers()) {
			list.add(m.getPosition().latitude + "," + m.getPosition().longitude);
		}
		return list;
	}
}
