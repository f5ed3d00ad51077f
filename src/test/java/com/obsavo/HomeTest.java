/*
 * Checks the home tab and the screens it opens against the in-process MarketServer: the paged
 * grouped feed, the banner, locating and geocoding, the province and city picker, the time, daily
 * and group-buy lists, goods detail, the cart and buy popups with the order screen, and countdown
 * rows bound straight through the adapters. Most assertions read what a user sees: texts() walks
 * the visible view tree in order collecting non-empty TextView texts, rowImages() keeps the
 * visible ImageViews with id img, and waitShown and laidOut idle the looper in 20 ms steps so
 * layout passes run between polls. Screens are chained with next(), drags with pull(), and error
 * bodies come from answerAllWith followed by settle.
 */
package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsavo.activity.home.CityListActivity;
import com.obsavo.activity.home.GoodsDetailActivity;
import com.obsavo.activity.home.ObsaVoFragmentActivity;
import com.obsavo.activity.home.PinTuanActivity;
import com.obsavo.activity.home.RiBaoActivity;
import com.obsavo.activity.home.TimeActivity;
import com.obsavo.activity.my.SureOrderActivity;
import com.obsavo.adapter.GoodsListAdapter;
import com.obsavo.adapter.GroupedGoodsAdapter;
import com.obsavo.adapter.HomeListAdapter;
import com.obsavo.bean.Goods;
import com.obsavo.bean.MyGood;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.IntFunction;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/** Home tab jobs (notes/jobs.md C and D) on a tall screen, so whole lists are laid out. */
@Config(qualifiers = "h3000dp")
public class HomeTest extends AppTestBase {

	@Test
	public void homeFeedShowsGroupedGoodsAndPagesUpAndDown() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View list = main.findViewById(R.id.list);
		View pullView = main.findViewById(R.id.main_pull_refresh_view);
		waitShown(list, "阳光玫瑰葡萄 2斤装");
		List<String> page1 = texts(list);
		// After the header's five texts: groups 日爆款 (none on page 1), 社区拼, 抢鲜订 with their rows.
		assertEquals(List.of("日爆款", "社区拼", "五常大米 5kg", "邻里拼团更实惠", "49.00", "/袋", "3人团  |  去开团",
				"抢鲜订", "阳光玫瑰葡萄 2斤装", "限时抢鲜，当天采摘", "39.90", "/盒"), page1.subList(5, 17));
		// Index 17 is the grape row's countdown, matched by pattern because it ticks: zero days,
		// 05 or 06 hours, any minutes and seconds.
		assertTrue(page1.get(17).matches("00天0[56]小时\\d\\d分\\d\\d秒"));
		// Every visible row image must hold a BitmapDrawable, the sign that the server's image
		// loaded.
		waitFor(() -> rowImages(list).stream().allMatch(HomeTest::loaded));

		// A drag of -300 goes upward from mid-height and loads the next page; the +300 drag
		// further down reloads the first page.
		pull(pullView, -300);
		waitShown(list, "土鸡蛋 30枚");
		// Each group title appears once, besides the header shortcut of the same name.
		assertEquals(2, Collections.frequency(texts(list), "社区拼"));
		// After the second page, five group-buy rows are shown.
		assertEquals(5, groupRows(list));
		pull(pullView, -300);
		waitShown(list, "精品五花肉 500g");
		pull(pullView, -300);
		waitShown(list, "早春樱桃 1斤");
		List<String> page4 = texts(list);
		// On page 4 the last visible text is the ended label of an expired row, and 日爆款 must be
		// counted exactly twice.
		assertEquals("已结束", page4.get(page4.size() - 1));
		assertEquals(2, Collections.frequency(page4, "日爆款"));
		pull(pullView, -300);
		// A fifth upward drag only toasts that there is no more data.
		waitForToast("没有更多数据了");

		pull(pullView, 300);
		// Once a second-page item is gone, the first 17 texts must match page 1 again; index 17,
		// the ticking countdown, is left out of the comparison.
		waitFor(() -> !texts(list).contains("土鸡蛋 30枚"));
		assertEquals(page1.subList(0, 17), texts(list).subList(0, 17));
	}

	@Test
	public void bannerPagesAdvanceWithDotsAndOpenTheirGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.point_group);
		// Polls until three dots exist and the page in view shows its loaded image.
		waitFor(() -> dots.getChildCount() == 3 && shownPage(pager) != null
				&& loaded((ImageView) shownPage(pager)));
		// Only the dot of the page in view is enabled.
		assertEquals(List.of(true, false, false), dotStates(dots));

		// Tapping the page in view must open the detail of its goods; idling once lets the detail
		// bind before it is read.
		shownPage(pager).performClick();
		GoodsDetailActivity detail = next(main, GoodsDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("阳光玫瑰葡萄 2斤装", text(detail, R.id.name));
		assertTrue(text(detail, R.id.time).matches("00天0[56]小时\\d\\d分\\d\\d秒  后发货"));

		// Each 2000 ms of looper time advances the banner by one page and the enabled dot moves
		// with it, here from the first dot to the third.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(List.of(false, true, false), dotStates(dots));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(List.of(false, false, true), dotStates(dots));
	}

	@Test
	@Config(shadows = PlaceNames.class)
	public void locatedCityShowsInHeaderAndIsStoredUntilTheScreenCloses() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5405);
		fix.setLongitude(113.953);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address place = new Address(Locale.CHINA);
		place.setAdminArea("广东省");
		place.setLocality("深圳市");
		place.setSubLocality("南山区");
		place.setThoroughfare("高新南七道");
		place.setSubThoroughfare("18号");
		// The preference check below maps this address: locality to location_city, admin area to
		// location_province, sub-locality to location_area, thoroughfare to street and
		// sub-thoroughfare to streetNum, while lat and lng hold the fix's coordinates as strings.
		PlaceNames.places = List.of(place);

		// The controller is kept so the same screen can be paused, stopped and destroyed at the
		// end.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		waitFor(() -> "深圳市".equals(text(main, R.id.location)));
		assertEquals(List.of("22.5405", "113.953", "深圳市", "广东省", "南山区", "高新南七道", "18号"),
				List.of(prefs().getString("lat", ""), prefs().getString("lng", ""),
						prefs().getString("location_city", ""), prefs().getString("location_province", ""),
						prefs().getString("location_area", ""), prefs().getString("street", ""),
						prefs().getString("streetNum", "")));

		// A recreated home view locates with one client, not one more each time.
		Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// Detaching and attaching the home fragment recreates its view in place.
		main.getSupportFragmentManager().beginTransaction().detach(home).attach(home).commit();
		settle();
		// calls is reset only after settle, so lookups from before the reattach are not counted;
		// 15 s of looper time must then yield exactly one.
		PlaceNames.calls = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(1, PlaceNames.calls);

		// Leaving the app stops locating: no fix reaches the destroyed screen 10 s later.
		screen.pause().stop().destroy();
		// No assertion follows: the test passes only if 11 s of looper time after destroy runs
		// without throwing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
	}

	@Test
	public void chosenCityFromProvinceListReturnsToHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.selected_city).performClick();
		// peekNextStartedActivity leaves the intent for next() to consume and keeps it for handing
		// back the result at the end.
		Intent request = shadowOf(main).peekNextStartedActivity();
		CityListActivity cities = next(main, CityListActivity.class);
		ListView list = (ListView) cities.findViewById(R.id.listview);
		waitShown(list, "浙江省");
		assertTrue(texts(list).containsAll(List.of("上海", "北京", "深圳", "沈阳", "广东省", "北京市")));

		// A row bound again, as when scrolled back into view, leaves each row opening its own province.
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, list.getChildAt(1), list);
		tapRow(list, "浙江省");
		// Tapping a province shows its cities inside the same list.
		waitShown(list, "杭州市");

		tapRow(list, "广东省");
		waitShown(list, "广州市");
		// The cities form a nested list with id city_list, found under the outer list; for 广东省 it
		// must hold exactly these two, in this order.
		ListView sub = (ListView) list.findViewById(R.id.city_list);
		assertEquals(List.of("深圳市", "广州市"), texts(sub));
		// Tapping a city must finish the picker with RESULT_OK and store the city as location_city
		// before any result reaches MainActivity.
		tapRow(sub, "广州市");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cities.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		assertEquals("广州市", prefs().getString("location_city", ""));

		// receiveResult delivers the picker's result intent to MainActivity, whose header must
		// then show the city.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("广州市", text(main, R.id.location));
	}

	@Test
	public void timeListShowsImagesAndOpensTappedGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_cf).performClick();
		TimeActivity time = next(main, TimeActivity.class);
		ListView list = (ListView) time.findViewById(R.id.listview);
		// Four row images must be shown and loaded before a row is tapped.
		waitFor(() -> rowImages(list).size() == 4 && rowImages(list).stream().allMatch(HomeTest::loaded));

		// Position 1, the second row, opens the orange goods.
		list.performItemClick(list.getChildAt(1), 1, 0);
		GoodsDetailActivity detail = next(time, GoodsDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("赣南脐橙 5斤", text(detail, R.id.name));
		// This goods' countdown pattern accepts zero days with 19 or 20 hours.
		assertTrue(text(detail, R.id.time).matches("00天(19|20)小时\\d\\d分\\d\\d秒  后发货"));

		// An error body without paging closes the loading.
		answerAllWith("{\"name\":\"Internal Server Error\",\"status\":500}");
		// A second TimeActivity is built while the proxy points at the error server; the @After
		// method stops that server.
		Robolectric.buildActivity(TimeActivity.class).setup();
		settle();
		// settle waits for the app's HTTP executor and the looper; the latest dialog, taken as the
		// loading dialog, must then be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void riBaoShowsHeaderAndGridAndEachCellOpensItsGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_mr).performClick();
		RiBaoActivity riBao = next(main, RiBaoActivity.class);
		GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) riBao.findViewById(R.id.ly_image_list_grid);
		// One header image and three cells.
		waitFor(() -> rowImages(grid).size() == 4 && rowImages(grid).stream().allMatch(HomeTest::loaded));
		// rowImages lists the grid's header image first, since collect() visits views in child
		// order.
		ImageView header = rowImages(grid).get(0);
		// The header's height must be 320/640 of the grid's width in integer arithmetic: a 1080 px
		// wide grid gives 1080 × 320 / 640 = 540 px.
		assertEquals(grid.getWidth() * 320 / 640, header.getHeight());

		header.performClick();
		assertEquals("精品五花肉 500g", text(next(riBao, GoodsDetailActivity.class), R.id.name));
		String[] cells = { "冰鲜三文鱼 300g", "有机西兰花", "手工水饺 1kg" };
		for (int i = 0; i < 3; i++) {
			// The cell is the image's parent, and getPositionForView gives its adapter position
			// with header positions accounted for.
			View cell = (View) rowImages(grid).get(i + 1).getParent();
			grid.performItemClick(cell, grid.getPositionForView(cell), 0);
			// next() consumes one started activity per tap, so each cell must open its own detail.
			assertEquals(cells[i], text(next(riBao, GoodsDetailActivity.class), R.id.name));
		}

		// A page without goods closes the loading.
		answerAllWith("{\"_meta\":{\"pageCount\":1,\"currentPage\":1},\"items\":[]}");
		// A new RiBaoActivity is served a page with pageCount 1 and no items.
		Robolectric.buildActivity(RiBaoActivity.class).setup();
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pinTuanPagesUpAndReloadsWithoutDoubling() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_jy).performClick();
		PinTuanActivity pinTuan = next(main, PinTuanActivity.class);
		ListView list = (ListView) pinTuan.findViewById(R.id.list);
		View pullView = pinTuan.findViewById(R.id.main_pull_refresh_view);
		waitShown(list, "农家蜂蜜 500g");
		// The first five texts are the first group-buy row: name, slogan, price, unit and group
		// label.
		assertEquals(List.of("五常大米 5kg", "邻里拼团更实惠", "49.00", "/袋", "3人团  |  去开团"), texts(list).subList(0, 5));
		// Page 1 has four group rows, page 2 brings five, and a third upward drag only toasts.
		assertEquals(4, groupRows(list));

		pull(pullView, -300);
		waitShown(list, "海南香蕉 3斤");
		assertEquals(5, groupRows(list));
		pull(pullView, -300);
		waitForToast("没有更多数据了");
		// The adapter in place before the reload; a different adapter object marks the reload as
		// done.
		Object shownAdapter = list.getAdapter();
		pull(pullView, 300);
		waitFor(() -> list.getAdapter() != shownAdapter);
		// laidOut waits for the list's layout pass so its children come from the new adapter; four
		// rows then means the first page replaced the old rows rather than being added to them.
		laidOut(list);
		assertEquals(4, groupRows(list));

		tapRow(list, "土鸡蛋 30枚");
		assertEquals("土鸡蛋 30枚", text(next(pinTuan, GoodsDetailActivity.class), R.id.name));
	}

	@Test
	public void communityShortcutOpensCommunityWithBackButton() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_xc).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ObsaVoFragmentActivity.class.getName(), intent.getComponent().getClassName());
		ObsaVoFragmentActivity community = Robolectric.buildActivity(ObsaVoFragmentActivity.class, intent).setup().get();
		View back = community.findViewById(R.id.back);
		// isShown needs the button and each of its ancestors to be visible.
		assertTrue(back.isShown());
		back.performClick();
		assertTrue(community.isFinishing());
	}

	@Test
	public void goodsDetailShowsTimedAndGroupGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.list);
		waitShown(list, "阳光玫瑰葡萄 2斤装");

		tapRow(list, "阳光玫瑰葡萄 2斤装");
		// detail() waits until the price shows 39.90, so the goods' data has reached the screen.
		GoodsDetailActivity timed = detail(main, "39.90");
		assertEquals(List.of("阳光玫瑰葡萄 2斤装", "限时抢鲜，当天采摘", "/盒", "￥59.00", "抢鲜订"), List.of(text(timed, R.id.name),
				text(timed, R.id.ad_name), text(timed, R.id.tv_si), text(timed, R.id.market_price), text(timed, R.id.qxd_txt)));
		// The market price must be struck through, tested by the STRIKE_THRU_TEXT_FLAG bit of its
		// paint flags.
		assertTrue((((TextView) timed.findViewById(R.id.market_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertTrue(text(timed, R.id.time).matches("00天0[56]小时\\d\\d分\\d\\d秒  后发货"));
		assertTrue(shadowOf((WebView) timed.findViewById(R.id.imgs)).getLastLoadDataWithBaseURL().data
				.contains("产地直发的阳光玫瑰葡萄"));
		ViewPager images = (ViewPager) timed.findViewById(R.id.viewpager);
		ViewGroup dots = (ViewGroup) timed.findViewById(R.id.point_group);
		waitFor(() -> shownPage(images) != null && loaded((ImageView) shownPage(images)));
		// This goods has two images, with the first dot enabled.
		assertEquals(List.of(true, false), dotStates(dots));
		// Timed goods show buy and add-to-cart and hide both group-buy rows.
		assertTrue(timed.findViewById(R.id.buy).isShown() && timed.findViewById(R.id.addcar).isShown());
		assertFalse(timed.findViewById(R.id.ll_tuan1).isShown() || timed.findViewById(R.id.ll_tuan2).isShown());

		// The home list is still alive behind the first detail, so tapping its row opens a second
		// detail.
		tapRow(list, "五常大米 5kg");
		GoodsDetailActivity group = detail(main, "49.00");
		// Group goods show the single price 59.00, the group size and the group price 49.00; the
		// group rows are shown while buy, cart and countdown are hidden.
		assertEquals(List.of("￥59.00", "3人团", "￥49.00"), List.of(text(group, R.id.only_price),
				text(group, R.id.tuan_num), text(group, R.id.tuan_price)));
		assertTrue(group.findViewById(R.id.ll_tuan1).isShown() && group.findViewById(R.id.ll_tuan2).isShown());
		assertFalse(group.findViewById(R.id.buy).isShown() || group.findViewById(R.id.addcar).isShown()
				|| group.findViewById(R.id.time).isShown());
	}

	@Test
	public void addToCartAsksLoginThenAddsTheChosenQuantityAndRefusesExpiredGoods() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_cf).performClick();
		TimeActivity time = next(main, TimeActivity.class);
		ListView list = (ListView) time.findViewById(R.id.listview);
		// Only the number of row images is awaited here, not their loading.
		waitFor(() -> rowImages(list).size() == 4);

		list.performItemClick(list.getChildAt(0), 0, 0);
		GoodsDetailActivity detail = detail(time, "39.90");
		detail.findViewById(R.id.addcar).performClick();
		View popup = popup();
		assertEquals(List.of("阳光玫瑰葡萄 2斤装", "￥39.90", "1", "加入购物车"), List.of(text(popup, R.id.name),
				text(popup, R.id.price), text(popup, R.id.num), text(popup, R.id.button)));
		// Minus at 1 keeps 1, forty plus taps stop at 30, and 28 minus taps from 30 leave 2, the
		// quantity later found in the cart.
		popup.findViewById(R.id.jian).performClick();
		assertEquals("1", text(popup, R.id.num));
		for (int i = 0; i < 40; i++) {
			popup.findViewById(R.id.jia).performClick();
		}
		assertEquals("30", text(popup, R.id.num));
		for (int i = 0; i < 28; i++) {
			popup.findViewById(R.id.jian).performClick();
		}
		// With no token stored, the confirm button must open the login screen; the wait polls
		// until an activity has been started.
		popup.findViewById(R.id.button).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// loginAs registers the account through the server and stores its token in the same
		// preferences the app reads, so the same popup's button now adds to the cart.
		String token = loginAs("13800000008", "secret8");
		popup.findViewById(R.id.button).performClick();
		waitForToast("加入购物车成功");
		// The cart is read straight from the server with the token; its JSON must hold number "2"
		// for the grapes.
		String cart = call("GET", "/v1/appcart/index?key=YOUR_API_KEY&access_token=" + token, null);
		assertTrue(cart, cart.contains("\"number\":\"2\"") && cart.contains("阳光玫瑰葡萄"));

		// Row 3 is ended goods priced 59.00.
		list.performItemClick(list.getChildAt(3), 3, 0);
		GoodsDetailActivity expired = detail(time, "59.00");
		assertEquals("已结束", text(expired, R.id.time));
		// The latest popup before the tap; assertSame afterwards shows the tap opened no new popup
		// and only toasted.
		PopupWindow shown = popupWindow();
		expired.findViewById(R.id.addcar).performClick();
		assertEquals("已过期", ShadowToast.getTextOfLatestToast());
		assertSame(shown, popupWindow());
	}

	@Test
	public void buyNowAndSingleAndGroupBuyOpenTheOrderWithQuantityAndPrice() {
		// The login comes before the screen is built, so confirming a popup opens the order screen
		// rather than login.
		loginAs("13800000018", "secret8");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.list);
		waitShown(list, "阳光玫瑰葡萄 2斤装");

		tapRow(list, "阳光玫瑰葡萄 2斤装");
		GoodsDetailActivity timed = detail(main, "39.90");
		timed.findViewById(R.id.buy).performClick();
		// popup() fetches the latest window on each call and asserts that it is showing.
		assertEquals("立即购买", text(popup(), R.id.button));
		popup().findViewById(R.id.jia).performClick();
		// One plus tap makes the quantity 2, so the order shows x2 and a total of 39.90 × 2
		// printed as "￥79.8", without a trailing zero, as 59.0 and 49.0 are below.
		assertEquals(List.of("阳光玫瑰葡萄 2斤装", "￥39.90", "x2", "￥79.8"), order(timed));

		tapRow(list, "五常大米 5kg");
		GoodsDetailActivity group = detail(main, "49.00");
		// ll_tuan1 buys alone at 59.00 and ll_tuan2 at the 3-person group price 49.00, each with
		// quantity 1.
		group.findViewById(R.id.ll_tuan1).performClick();
		assertEquals(List.of("单独购", "￥59.00"), List.of(text(popup(), R.id.button), text(popup(), R.id.price)));
		assertEquals(List.of("五常大米 5kg", "￥59.00", "x1", "￥59.0"), order(group));
		group.findViewById(R.id.ll_tuan2).performClick();
		assertEquals(List.of("3人团", "￥49.00"), List.of(text(popup(), R.id.button), text(popup(), R.id.price)));
		assertEquals(List.of("五常大米 5kg", "￥49.00", "x1", "￥49.0"), order(group));
	}

	@Test
	public void countdownRowsShowEndedGoodsAndTickRowsBoundAfterAllHadEnded() {
		Context app = RuntimeEnvironment.getApplication();
		ListView parent = new ListView(app);
		// Item 0 carries the ended label as its val; item 1's val is the epoch time in seconds 100
		// s from now, a live countdown.
		List<Goods> goods = JSON.parseArray("[{\"type\":\"1\",\"val\":\"已结束\"},{\"type\":\"1\",\"val\":\""
				+ (System.currentTimeMillis() / 1000 + 100) + "\"}]", Goods.class);
		// GoodsListAdapter shows an ended item's label as given.
		assertEquals("已结束", text(new GoodsListAdapter(goods).getView(0, null, parent), R.id.time));
		GroupedGoodsAdapter grouped = new GroupedGoodsAdapter(app, List.of(new MyGood("抢鲜订", goods)));
		HomeListAdapter home = new HomeListAdapter(goods);
		// The same check runs on GroupedGoodsAdapter's child rows and HomeListAdapter's rows, each
		// bound through one IntFunction.
		for (IntFunction<View> bind : List.<IntFunction<View>>of(i -> grouped.getChildView(0, i, false, null, parent),
				i -> home.getView(i, null, parent))) {
			// The ended row is bound first and 2 s pass before the live row is bound; its text
			// must change within one more second, so a countdown bound after every earlier row had
			// ended still ticks.
			assertEquals("已结束", text(bind.apply(0), R.id.time));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			View live = bind.apply(1);
			String shown = text(live, R.id.time);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertNotEquals(shown, text(live, R.id.time));
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Stands in for a device geocoder: every Geocoder answers with the places a test sets. */
	@Implements(Geocoder.class)
	public static class PlaceNames {
		/**
		 * Static fields read by every shadowed Geocoder; the location test sets places and resets
		 * calls itself.
		 */
		static List<Address> places = List.of();
		static int calls;

		@Implementation
		protected static boolean isPresent() {
			// Makes Geocoder.isPresent() report a geocoder as available.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			// Coordinates and max are ignored; each lookup is counted and gets the same list.
			calls++;
			return places;
		}
	}

	/** Confirms the open popup and returns the order screen's goods name, price, quantity and total. */
	private static List<String> order(GoodsDetailActivity detail) {
		// Confirms whichever popup is latest; waiting for a started activity covers work that the
		// click posts to the looper.
		popup().findViewById(R.id.button).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// next() asserts that the order screen was started and builds it from the intent.
		SureOrderActivity order = next(detail, SureOrderActivity.class);
		View goods = order.findViewById(R.id.ll_goods);
		return List.of(text(goods, R.id.name), text(goods, R.id.price), text(goods, R.id.num),
				text(order, R.id.total_price));
	}

	/** Opens the goods detail the activity started and waits until its price has loaded. */
	private static GoodsDetailActivity detail(Activity from, String price) {
		GoodsDetailActivity detail = next(from, GoodsDetailActivity.class);
		waitFor(() -> price.equals(text(detail, R.id.price)));
		return detail;
	}

	private static PopupWindow popupWindow() {
		// The latest popup window the shadow application recorded, which may come from an earlier
		// screen; callers compare it or assert it is showing.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static View popup() {
		PopupWindow window = popupWindow();
		assertNotNull("no popup", window);
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	/** The texts a user sees under root, in screen order. */
	private static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		for (TextView t : shown(root, TextView.class)) {
			// Empty texts are skipped, so blank labels do not shift the indices the tests compare.
			if (t.getText().length() > 0) {
				out.add(t.getText().toString());
			}
		}
		return out;
	}

	/** The image views shown in a list's rows. */
	private static List<ImageView> rowImages(View list) {
		List<ImageView> out = shown(list, ImageView.class);
		// Only views with id img are kept, dropping every other image.
		out.removeIf(i -> i.getId() != R.id.img);
		return out;
	}

	/** The views of a type shown under root, in screen order. */
	private static <T> List<T> shown(View root, Class<T> type) {
		List<T> out = new ArrayList<>();
		collect(root, type, out);
		return out;
	}

	private static <T> void collect(View v, Class<T> type, List<T> out) {
		// A pre-order walk: a view comes before its children, children in index order, and a view
		// not shown is skipped together with its whole subtree.
		if (v.isShown() && type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v.isShown() && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/** True once the image from the server shows (a failed load shows a shape instead). */
	private static boolean loaded(ImageView image) {
		return image.getDrawable() instanceof BitmapDrawable;
	}

	/** Group-buy rows shown, counted by their "N人团" label. */
	private static int groupRows(View list) {
		// The label ends with this suffix after the group size, as in "3人团  |  去开团".
		return (int) texts(list).stream().filter(t -> t.endsWith("人团  |  去开团")).count();
	}

	/** Runs the looper, with layout passes, until root shows the text. */
	private static void waitShown(View root, String text) {
		waitFor(() -> {
			// Idling inside the condition gives a layout pass between polls; waitFor's 10 s limit
			// still applies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return texts(root).contains(text);
		});
	}

	/** Runs the looper until the view has had its layout pass. */
	private static void laidOut(View view) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// isLayoutRequested turns false once the requested layout pass has run.
			return !view.isLayoutRequested();
		});
	}

	/** Taps the list row that shows the text. */
	private static void tapRow(AbsListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text)) {
				// Only laid-out children are searched; getPositionForView turns the row into its
				// adapter position, and the id comes from the adapter at that position.
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Reached when no laid-out row shows the text.
		throw new AssertionError("no row shows " + text);
	}

	/** The banner page in view, or null before the pager has pages. */
	private static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page whose left edge equals the pager's scroll offset is the one in view: at
			// scrollX 0 that is the page at left 0.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static List<Boolean> dotStates(ViewGroup dots) {
		List<Boolean> out = new ArrayList<>();
		for (int i = 0; i < dots.getChildCount(); i++) {
			// A dot's enabled state marks the current page, and the tests expect exactly one true
			// entry.
			out.add(dots.getChildAt(i).isEnabled());
		}
		return out;
	}

	/** A finger drag by dy pixels on the pull view (down, move, up); the pull's task runs 1 s later. */
	private static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at mid-height, x 10; a dy of -300 ends it 300 px higher.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}
}
