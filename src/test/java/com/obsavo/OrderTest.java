/*
 * Tests the cart tab, the order confirmation screen with its payment attempt, and the my-orders
 * lists. Each test logs in its own account and seeds the server through direct calls (cart items,
 * addresses, orders, payment notices). It then drives MainActivity and the screens it opens.
 * Checks compare what rows show with what the server's cart and order endpoints return. main and
 * mainController are set by openCart or openOrders and read by the checks that follow.
 */
package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obsavo.activity.my.MyAddressActivity;
import com.obsavo.activity.my.MyOrderActivity;
import com.obsavo.activity.my.SureOrderActivity;
import com.obsavo.adapter.OrderAdapter;
import com.obsavo.bean.GoodInfo;
import com.obsavo.bean.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Cart, order confirmation and payment, and my orders (notes/jobs.md E, F, H3 to H8). */
public class OrderTest extends AppTestBase {
	/**
	 * The logged-in account's token; auth() builds every server URL from it.
	 */
	private String token;
	/**
	 * Only openCart keeps the controller, so the confirmation test can pause and resume the cart
	 * screen.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	private String auth() {
		return "?key=YOUR_API_KEY&access_token=" + token;
	}

	private void addToCart(String id, int number) {
		// Adds goods by id and count straight to the server's cart; the cart tab reads it when
		// opened.
		call("POST", "/v1/appcart/create" + auth(), "id=" + id + "&number=" + number);
	}

	private void addAddress(String isDefault) {
		// default is "1" or "0"; the confirmation screen's address state depends on it.
		call("POST", "/v1/address/create" + auth(), "area_id=440305&consignee=张三&mobile=13800000009"
				+ "&address=科技园1号&default=" + isDefault + "&zip_code=518000");
	}

	/** Creates an unpaid order of one goods item at the first address; returns its id. */
	private String order(String goodsId) {
		// Takes the deliver_id of the first address, so an address must have been added first.
		String deliverId = JSON.parseObject(call("GET", "/v1/address/index" + auth(), null))
				.getJSONArray("items").getJSONObject(0).getString("deliver_id");
		// The reply's "order" array holds the created order; its first id is returned.
		return JSON.parseObject(call("POST", "/v1/apporder/create" + auth(), "address=" + deliverId
				+ "&goods[0][id]=" + goodsId + "&goods[0][number]=1")).getJSONArray("order").getJSONObject(0)
				.getString("id");
	}

	private JSONArray serverOrders(int tab) {
		// t selects the server's order tab; tab 1 here returns unpaid orders, and tab 0 lists both
		// unpaid and refund-requested ones.
		return JSON.parseObject(call("GET", "/v1/order/index" + auth() + "&t=" + tab, null)).getJSONArray("items");
	}

	private JSONArray serverCart() {
		return JSON.parseObject(call("GET", "/v1/appcart/index" + auth(), null)).getJSONArray("items");
	}

	private ListView openCart() {
		// setup() runs the full lifecycle so the cart tab can load.
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		main.findViewById(R.id.btn_shopcar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.listview);
		// The adapter is set only once the cart has loaded.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The cart tab with the first item ticked, then 去结算: the confirm screen it opens. */
	private SureOrderActivity checkout() {
		ListView list = openCart();
		row(list, 0).findViewById(R.id.is_check).performClick();
		// 去结算 starts SureOrderActivity only after a server answer, hence the wait for a started
		// activity.
		main.findViewById(R.id.topay).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main, SureOrderActivity.class);
	}

	/** My tab, then the row with the given id (ll_order or ll_mytuan): the order list it opens, loaded. */
	private ListView openOrders(int menuRow) {
		// Overwrites main without keeping a controller, and each call builds a new MainActivity.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(menuRow).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		MyOrderActivity orders = next(main, MyOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Lays the list out and returns its i-th row as shown. */
	private static View row(ListView list, int i) {
		// Idling 50 ms lets the list lay out; getChildAt then gives null for a missing row, which
		// the tests assert after deletes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return list.getChildAt(i);
	}

	/**
	 * Depth-first collection of TextViews, so buttons and check boxes are included; TextViews are
	 * not searched further.
	 */
	private static void collect(View v, List<TextView> into) {
		if (v instanceof TextView) {
			into.add((TextView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}

	/** Asserts the open ConfirmDialog asks the question, then taps 确定. */
	private static void confirm(String question) {
		List<TextView> texts = new ArrayList<>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		// contentEquals compares the question with each CharSequence text.
		assertTrue("dialog does not ask " + question, texts.stream().anyMatch(t -> question.contentEquals(t.getText())));
		// Clicks the first 确定 found; if none exists, get() throws and fails the test.
		texts.stream().filter(t -> "确定".contentEquals(t.getText())).findFirst().get().performClick();
	}

	@Test
	public void cartListsTicksTotalsChangesQuantityAndDeletes() {
		token = loginAs("13800000001", "secret1");
		addToCart("11", 1);
		addToCart("31", 2);
		ListView list = openCart();
		// Row 0 is the first item added, "11"; row 1 is "31" with count 2.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("阳光玫瑰葡萄 2斤装", text(row(list, 0), R.id.name));
		assertEquals("￥39.90", text(row(list, 0), R.id.price));
		assertEquals("2", text(row(list, 1), R.id.num));

		row(list, 0).findViewById(R.id.is_check).performClick();
		// Ticking row 0 totals one item at 39.90, shown as 39.9.
		waitFor(() -> "合计：￥39.9".equals(text(main, R.id.total_price)));
		row(list, 0).findViewById(R.id.jia).performClick();
		// The plus button raises it to 2 on the server too, so the total becomes 2 × 39.90 = 79.8.
		waitFor(() -> "合计：￥79.8".equals(text(main, R.id.total_price)));
		assertEquals("2", text(row(list, 0), R.id.num));
		assertEquals("2", serverCart().getJSONObject(0).getString("number"));
		row(list, 1).findViewById(R.id.jian).performClick();
		// The minus on the unticked row changes only the server count, 2 to 1, without touching
		// the total.
		waitFor(() -> "1".equals(serverCart().getJSONObject(1).getString("number")));

		// Deleting the ticked item takes its price out of the total; the row left shows no tick.
		row(list, 0).findViewById(R.id.jian).performClick();
		waitFor(() -> "合计：￥39.9".equals(text(main, R.id.total_price)));
		row(list, 0).findViewById(R.id.jian).performClick();
		// The minus at count 1 asks before deleting instead of going to 0.
		confirm("你确定要删除该商品吗？");
		waitForToast("删除成功");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, serverCart().size());
		// With the ticked item gone no tick remains, so the total drops to 0.0.
		assertEquals("合计：￥0.0", text(main, R.id.total_price));
		assertFalse(((CheckBox) row(list, 0).findViewById(R.id.is_check)).isChecked());
		List<TextView> cartTexts = new ArrayList<>();
		collect((View) list.getParent(), cartTexts);
		// Exactly one text containing 合计 may sit around the list, so the total line is not drawn
		// twice.
		assertEquals(1, cartTexts.stream().filter(t -> t.getText().toString().contains("合计")).count());
		row(list, 0).findViewById(R.id.jian).performClick();
		confirm("你确定要删除该商品吗？");
		waitFor(() -> list.getAdapter().getCount() == 0);
		// With the last item deleted the list lays out no rows.
		assertNull(row(list, 0));
		assertEquals(0, serverCart().size());
	}

	@Test
	public void checkoutNeedsATickedItemAndOpensTheOrderWithIt() {
		token = loginAs("13800000002", "secret2");
		addToCart("31", 2);
		addToCart("12", 1);
		ListView list = openCart();
		main.findViewById(R.id.topay).performClick();
		// 去结算 with nothing ticked only toasts and opens no screen.
		waitForToast("请选择商品");

		row(list, 0).findViewById(R.id.is_check).performClick();
		main.findViewById(R.id.topay).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		SureOrderActivity sure = next(main, SureOrderActivity.class);
		ViewGroup goods = (ViewGroup) sure.findViewById(R.id.ll_goods);
		assertEquals(1, goods.getChildCount());
		assertEquals("精品五花肉 500g", text(goods.getChildAt(0), R.id.name));
		assertEquals("x2", text(goods.getChildAt(0), R.id.num));
		// Only the ticked item reaches the order: "31" at count 2 gives ￥45.6, i.e. 22.80 each.
		assertEquals("￥45.6", text(sure, R.id.total_price));
	}

	@Test
	public void confirmOrderFillsDefaultAddressSubmitsAndPaymentAnswersUnpaid() {
		token = loginAs("13800000003", "secret3");
		addAddress("1");
		addToCart("11", 2);
		SureOrderActivity sure = checkout();
		// A default address fills the confirmation screen once it has loaded.
		waitFor(() -> sure.findViewById(R.id.defaultAddress).getVisibility() == View.VISIBLE);
		assertEquals("广东省深圳市南山区", text(sure, R.id.address));
		assertEquals("张三", text(sure, R.id.consignee));
		assertEquals("￥79.8", text(sure, R.id.total_price));

		// A reply without orders starts no payment.
		answerAllWith("{}");
		sure.findViewById(R.id.add).performClick();
		settle();
		answerFromServer();

		sure.findViewById(R.id.add).performClick();
		// Submitting creates the order, but the payment attempt ends with the 支付失败 toast.
		waitForToast("支付失败");
		JSONArray unpaid = serverOrders(1);
		assertEquals(1, unpaid.size());
		// The test expects exactly one unpaid order, at the 2 × 39.90 total, so the tap answered
		// with {} left no order behind.
		assertEquals("79.80", unpaid.getJSONObject(0).getString("total_money"));

		// Back on the cart, the ordered item has left it.
		sure.finish();
		// Pausing and resuming the cart screen reloads it, and the ordered item is gone.
		mainController.pause().resume();
		ListView list = (ListView) main.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertNull(row(list, 0));
	}

	@Test
	public void confirmOrderWithoutDefaultAsksForAddressThenTakesThePickedOne() {
		token = loginAs("13800000004", "secret4");
		addAddress("0");
		addToCart("11", 1);
		SureOrderActivity sure = checkout();
		sure.findViewById(R.id.add).performClick();
		// The toast is read right after the click, so the missing-address check needs no server
		// reply.
		assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());

		sure.findViewById(R.id.nodefault).performClick();
		ShadowActivity.IntentForResult request = shadowOf(sure).getNextStartedActivityForResult();
		assertEquals(MyAddressActivity.class.getName(), request.intent.getComponent().getClassName());
		// The picker is built from the for-result intent so it runs as an address chooser.
		MyAddressActivity picker = Robolectric.buildActivity(MyAddressActivity.class, request.intent).setup().get();
		ListView addresses = (ListView) picker.findViewById(R.id.list);
		waitFor(() -> addresses.getAdapter().getCount() == 1);
		addresses.performItemClick(row(addresses, 0), 0, 0);
		assertTrue(picker.isFinishing());
		// The picker's result is handed back to the confirmation screen as the activity result.
		shadowOf(sure).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("科技园1号", text(sure, R.id.address1));
		// The picked address is not the default, so its default label stays hidden.
		assertEquals(View.GONE, sure.findViewById(R.id.isdefault).getVisibility());

		sure.findViewById(R.id.add).performClick();
		waitForToast("支付失败");
		assertEquals(1, serverOrders(1).size());
	}

	@Test
	public void myOrdersListEachTabWithButtonsAndGroupOrdersKeepOnlyGroups() {
		token = loginAs("13800000005", "secret5");
		addAddress("1");
		order("11");
		String paid = order("21");
		// A payment notice for 49.00 marks the second order paid; the first stays unpaid.
		call("POST", "/v1/pay/notify", "id=" + paid + "&price=49.00");

		ListView list = openOrders(R.id.ll_order);
		assertEquals(2, list.getAdapter().getCount());
		// The later-created order is listed first, so row 0 is the paid one.
		View group = row(list, 0);
		assertEquals("已支付", text(group, R.id.lable));
		assertEquals("五常大米 5kg", text(group, R.id.name1));
		assertEquals("数量：1", text(group, R.id.num));
		assertEquals("共1件商品，免运费", text(group, R.id.goods_num));
		assertEquals("49.00", text(group, R.id.total_price));
		assertEquals("申请退款", text(group, R.id.btn1));
		// A paid order offers only 申请退款; an unpaid one offers 取消订单 and 去付款.
		assertEquals(View.GONE, group.findViewById(R.id.btn2).getVisibility());
		View unpaid = row(list, 1);
		assertEquals("未支付", text(unpaid, R.id.lable));
		assertEquals("取消订单", text(unpaid, R.id.btn1));
		assertEquals("去付款", text(unpaid, R.id.btn2));

		// A row view reused for an order without goods, or without a goods list, shows no goods.
		Order withGoods = new Order(), empty = new Order(), unlisted = new Order();
		withGoods.goodInfoList = List.of(new GoodInfo());
		empty.goodInfoList = List.of();
		for (Order o : List.of(withGoods, empty, unlisted)) {
			o.label = "已支付";
		}
		// The first view is reused for the other two orders, so goods rows from the first must not
		// remain.
		OrderAdapter adapter = new OrderAdapter(List.of(withGoods, empty, unlisted), "0", null);
		View reused = adapter.getView(0, null, list);
		// An empty goods list clears the reused view's goods area.
		assertEquals(0, ((ViewGroup) adapter.getView(1, reused, list).findViewById(R.id.ll_info)).getChildCount());
		// A null goods list counts as 0 items.
		assertEquals("共0件商品，免运费", text(adapter.getView(2, reused, list), R.id.goods_num));

		Activity orders = (Activity) list.getContext();
		orders.findViewById(R.id.rb_dfk).performClick();
		// Each radio tab reloads the list: unpaid only, then paid only.
		waitFor(() -> list.getAdapter().getCount() == 1 && "未支付".equals(text(row(list, 0), R.id.lable)));
		orders.findViewById(R.id.rb_dfh).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1 && "已支付".equals(text(row(list, 0), R.id.lable)));
		orders.findViewById(R.id.rb_dsh).performClick();
		// An empty tab shows 暂无数据 and an empty list.
		waitForToast("暂无数据");
		assertEquals(0, list.getAdapter().getCount());

		ListView groups = openOrders(R.id.ll_mytuan);
		// The group-orders row opens the same activity titled 我的团, listing only the group order,
		// the rice.
		assertEquals("我的团", text((Activity) groups.getContext(), R.id.title));
		assertEquals(1, groups.getAdapter().getCount());
		assertEquals("五常大米 5kg", text(row(groups, 0), R.id.name1));
	}

	@Test
	public void cancelAndPayAnUnpaidOrderBesideARefundingOne() {
		token = loginAs("13800000006", "secret6");
		addAddress("1");
		String refunding = order("13");
		call("POST", "/v1/pay/notify", "id=" + refunding + "&price=19.90");
		// Paying and then checking this order puts it in the refund-requested state.
		call("PUT", "/v1/order/check" + auth(), "id=" + refunding);
		order("11");
		String toPay = order("12");
		ListView list = openOrders(R.id.ll_order);
		assertEquals(3, list.getAdapter().getCount());

		// Row 0 is the newest order, "12", whose 去付款 fails to pay and leaves it unpaid.
		row(list, 0).findViewById(R.id.btn2).performClick();
		waitForToast("支付失败");
		assertEquals("未支付", serverOrders(0).getJSONObject(0).getJSONObject("status").getString("label"));

		// Row 1 is order "11"; cancelling removes it from the list and the server.
		row(list, 1).findViewById(R.id.btn1).performClick();
		confirm("你确定要取消该订单吗？");
		waitFor(() -> list.getAdapter().getCount() == 2);
		// The confirm dialog closes once cancelling is done.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The 申请退款 row, redrawn in a cancellable row's view, offers only 删除订单.
		View refund = row(list, 1);
		assertEquals("申请退款", text(refund, R.id.lable));
		assertEquals(View.GONE, refund.findViewById(R.id.btn1).getVisibility());
		assertEquals("删除订单", text(refund, R.id.btn2));
		// The server keeps the unpaid order first and the refund-requested one after it, only
		// these two.
		assertEquals(List.of(toPay, refunding), List.of(serverOrders(0).getJSONObject(0).getString("order_id"),
				serverOrders(0).getJSONObject(1).getString("order_id")));
		assertEquals(2, serverOrders(0).size());
	}

	@Test
	public void refundAPaidOrderThenDeleteIt() {
		token = loginAs("13800000007", "secret7");
		addAddress("1");
		String paid = order("13");
		call("POST", "/v1/pay/notify", "id=" + paid + "&price=19.90");
		ListView list = openOrders(R.id.ll_order);

		// 申请退款 on the paid order asks first, then drops it from this list.
		row(list, 0).findViewById(R.id.btn1).performClick();
		confirm("您确定申请退款吗？");
		waitFor(() -> list.getAdapter().getCount() == 0);
		// On the server the order now carries the 申请退款 status.
		assertEquals("申请退款", serverOrders(0).getJSONObject(0).getJSONObject("status").getString("label"));

		ListView again = openOrders(R.id.ll_order);
		View refunding = row(again, 0);
		assertEquals("申请退款", text(refunding, R.id.lable));
		assertEquals("删除订单", text(refunding, R.id.btn2));
		// A refund-requested order can only be deleted, and deleting leaves the server with no
		// orders.
		refunding.findViewById(R.id.btn2).performClick();
		confirm("你确定要删除该订单吗？");
		waitFor(() -> again.getAdapter().getCount() == 0);
		assertEquals(0, serverOrders(0).size());
	}
}
