/*
 * Drives the my tab and the screens it opens: profile loading, address book add/edit/delete,
 * settings, avatar upload, password change and phone rebinding. Each test logs in the same account
 * through myTab, which keeps the token for direct server calls. Helpers tap rows, type into
 * fields, submit and wait on toasts. Results are checked both in the views and against the server
 * or saved preferences.
 */
package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.obsavo.activity.my.ChangeAddressActivity;
import com.obsavo.activity.my.ChangePhoneActivity;
import com.obsavo.activity.my.ChangePhoneActivity2;
import com.obsavo.activity.my.ChangePwdActivity;
import com.obsavo.activity.my.MyAddressActivity;
import com.obsavo.activity.my.MyOrderActivity;
import com.obsavo.activity.my.SettingActivity;
import com.obsavo.bean.User;
import com.obsavo.util.ApiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

public class MyTest extends AppTestBase {
	/**
	 * The account every test logs in as; PASSWORD is also the correct old password in the password
	 * test.
	 */
	private static final String MOBILE = "13800000011", PASSWORD = "secret1";
	/**
	 * Set by myTab and used to build authenticated server URLs; the password test compares it with
	 * the token of a later login.
	 */
	private String token;

	/** MainActivity on the my tab of a logged-in user, once the profile has loaded. */
	private MainActivity myTab() {
		token = loginAs(MOBILE, PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_my).performClick();
		// The user name field is filled with the mobile once the profile has loaded.
		waitFor(() -> MOBILE.equals(text(main, R.id.user_name)));
		return main;
	}

	/** Taps a my-tab or settings row and returns the screen opened once the token check answers. */
	private static <T extends Activity> ActivityController<T> open(Activity from, int row, Class<T> type) {
		// Clearing first means the peek below only sees the start caused by this click, not one
		// left by an earlier tap.
		shadowOf(from).clearNextStartedActivities();
		from.findViewById(row).performClick();
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Returns an unstarted controller so the caller picks the lifecycle; the settings test
		// runs only create() to see the pre-fetch state.
		return Robolectric.buildActivity(type, intent);
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/**
	 * The toast is the only result of most submits here, so each step proves which validation
	 * fired.
	 */
	private static void submitExpecting(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		waitForToast(toast);
	}

	/** Picks an entry in the region picker dialog once its options have arrived. */
	private static void pick(Activity form, int field, String name) {
		form.findViewById(field).performClick();
		// The picker's options are the first child of the dialog's content view, and may only
		// arrive after a server reply.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ListView options = (ListView) content.getChildAt(0);
		waitFor(() -> indexOf(options, name) >= 0);
		settle();
		// The index is looked up again after settle(), because the options can change while the
		// list settles.
		options.performItemClick(null, indexOf(options, name), 0);
	}

	/**
	 * Linear scan returning the first index whose item equals name, or -1 when none does;
	 * name.equals lets null items pass.
	 */
	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gives -1 while the drawable is not a BitmapDrawable, which includes no drawable at all, so
	 * waits compare against a real width.
	 */
	private static int imageWidth(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
	}

	/** The address book's rows as laid out: {consignee, mobile, region, address, default label}. */
	private static String[] row(MyAddressActivity book, int i) {
		ListView list = (ListView) book.findViewById(R.id.list);
		// Idling 20 ms lets the ListView lay out its rows; before that getChildAt can return null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		View r = list.getChildAt(i);
		View label = r.findViewById(R.id.isdefault);
		// The default label counts only while visible; a hidden label gives "" even if it still
		// holds text.
		return new String[] { text(r, R.id.consignee), text(r, R.id.mobile), text(r, R.id.address),
				text(r, R.id.address1), label.getVisibility() == View.VISIBLE ? text(r, R.id.isdefault) : "" };
	}

	@Test
	public void myTabShowsTheProfileAndOpensEachRowAfterTheTokenCheck() {
		MainActivity main = myTab();
		ImageView head = (ImageView) main.findViewById(R.id.head);
		// The head shows a 24-pixel-wide bitmap once the avatar has loaded; the avatar test later
		// expects 48 after its upload.
		waitFor(() -> imageWidth(head) == 24);
		String userId = JSON.parseObject(call("GET", "/v1/user/view?key=YOUR_API_KEY&access_token=" + token, null))
				.getString("user_id");
		// The server's user_id for this token must match the one saved in preferences, and the
		// user stored under that id keeps the logged-in mobile.
		assertEquals(userId, prefs().getString("user_id", ""));
		assertEquals("0", prefs().getString("agent", ""));
		User saved = ApiHelper.loadUser(RuntimeEnvironment.getApplication(), userId);
		assertEquals(MOBILE, saved.security_mobile);

		int[] rows = { R.id.ll_order, R.id.ll_mytuan, R.id.ll_address, R.id.ll_setting };
		Class<?>[] screens = { MyOrderActivity.class, MyOrderActivity.class, MyAddressActivity.class, SettingActivity.class };
		// The settings row passes no "tag" extra, so getStringExtra gives null there;
		// getNextStartedActivity consumes each start, so the next peek only sees the next row's.
		String[] tags = { "1", "2", "1", null };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(tags[i], intent.getStringExtra("tag"));
		}

		// With an empty access token the token check sends the settings row to LoginActivity
		// instead.
		prefs().edit().putString("access_token", "").commit();
		open(main, R.id.ll_setting, LoginActivity.class);
	}

	@Test
	public void addressBookAddsTheLocatedAddressAfterTheEmptyFieldChecks() {
		// What the home tab's locating stores (C3).
		prefs().edit().putString("location_province", "广东省").putString("location_city", "深圳市")
				.putString("location_area", "南山区").putString("street", "科技南路").putString("streetNum", "8号").commit();
		MainActivity main = myTab();
		ActivityController<MyAddressActivity> bookScreen = open(main, R.id.ll_address, MyAddressActivity.class).setup();
		MyAddressActivity book = bookScreen.get();
		settle();
		// A new account starts with no addresses.
		assertEquals(0, ((ListView) book.findViewById(R.id.list)).getAdapter().getCount());

		book.findViewById(R.id.add).performClick();
		ChangeAddressActivity form = next(book, ChangeAddressActivity.class);
		// Pausing and stopping the book mirrors it going into the background behind the form;
		// restart().resume() later brings it back so it reloads.
		bookScreen.pause().stop();
		assertEquals("添加收货地址", text(form, R.id.title));
		assertEquals("广东省", text(form, R.id.provine_name));
		assertEquals("深圳市", text(form, R.id.city_name));
		assertEquals("南山区", text(form, R.id.area_name));
		// The street and street number saved by locating are joined, e.g. "科技南路" + "8号" gives
		// "科技南路8号".
		assertEquals("科技南路8号", text(form, R.id.address));
		settle();

		submitExpecting(form, R.id.submit, "收货人姓名不能为空");
		type(form, R.id.consignee, "张三");
		submitExpecting(form, R.id.submit, "收货人手机号不能为空");
		type(form, R.id.mobile, "13900000000");
		// A single space still fails the detailed-address check, so whitespace-only input counts
		// as empty.
		type(form, R.id.address, " ");
		submitExpecting(form, R.id.submit, "收货人详细地址不能为空");
		type(form, R.id.address, "科技南路8号");
		((CheckBox) form.findViewById(R.id.isdefault)).setChecked(true);
		submitExpecting(form, R.id.submit, "添加成功");
		assertTrue(form.isFinishing());

		// Returning to the book reloads the list with the new entry.
		bookScreen.restart().resume();
		settle();
		assertEquals(1, ((ListView) book.findViewById(R.id.list)).getAdapter().getCount());
		String[] shown = row(book, 0);
		assertEquals("张三", shown[0]);
		assertEquals("13900000000", shown[1]);
		// The region column joins province, city and area into one string; the street stays in the
		// fourth column.
		assertEquals("广东省深圳市南山区", shown[2]);
		assertEquals("科技南路8号", shown[3]);
		assertEquals("默认", shown[4]);
	}

	@Test
	public void addressBookEditsAndDeletesTheChosenAddressWithinShenzhenOnly() {
		MainActivity main = myTab();
		// Seeds one default address on the server so the book opens with a row to edit.
		call("POST", "/v1/address/create?key=YOUR_API_KEY&access_token=" + token,
				"area_id=440305&consignee=%E5%BC%A0%E4%B8%89&mobile=13900000000&address=A&default=1&zip_code=");
		ActivityController<MyAddressActivity> bookScreen = open(main, R.id.ll_address, MyAddressActivity.class).setup();
		MyAddressActivity book = bookScreen.get();
		settle();

		((ListView) book.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.edit).performClick();
		ChangeAddressActivity form = next(book, ChangeAddressActivity.class);
		// The book goes to the background while the form is shown, as in the add test.
		bookScreen.pause().stop();
		assertEquals("修改收货地址", text(form, R.id.title));
		assertEquals("张三", text(form, R.id.consignee));
		assertEquals("深圳市", text(form, R.id.city_name));
		settle();
		type(form, R.id.consignee, "李四");
		submitExpecting(form, R.id.submit, "修改成功");
		bookScreen.restart().resume();
		settle();
		assertEquals("李四", row(book, 0)[0]);

		((ListView) book.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.edit).performClick();
		form = next(book, ChangeAddressActivity.class);
		bookScreen.pause().stop();
		settle();
		// Region replies without items leave the next city and area lists working.
		answerAllWith("{}");
		form.findViewById(R.id.city_name).performClick();
		settle();
		form.findViewById(R.id.area_name).performClick();
		settle();
		answerFromServer();
		pick(form, R.id.city_name, "广州市");
		// Choosing a new city resets the area back to the placeholder, so the following submit
		// fails on the area check.
		assertEquals("-请选择-", text(form, R.id.area_name));
		submitExpecting(form, R.id.submit, "请选择所在区");
		pick(form, R.id.area_name, "天河区");
		// A complete address outside Shenzhen is still refused on submit.
		submitExpecting(form, R.id.submit, "对不起！目前只开放了广东省深圳市的商品发货");

		// Deleting finishes the form, and both the list and the server's address index are empty
		// afterwards.
		submitExpecting(form, R.id.delete, "删除成功");
		assertTrue(form.isFinishing());
		bookScreen.restart().resume();
		settle();
		ListView list = (ListView) book.findViewById(R.id.list);
		// The list must lay out before getChildCount reflects the reloaded rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(0, list.getChildCount());
		assertEquals("{\"items\":[]}", call("GET", "/v1/address/index?key=YOUR_API_KEY&access_token=" + token, null));
	}

	@Test
	public void settingsShowTheSavedUserThenTheServersCopy() {
		MainActivity main = myTab();
		String newMobile = "13700000011";
		String auth = "?key=YOUR_API_KEY&access_token=" + token;
		// Rebinds the phone on the server directly: an SMS to the current number, its code
		// checked, an SMS to the new number, then that code and number bound together.
		call("GET", "/v1/user/sms" + auth, null);
		call("PUT", "/v1/user/checkmobile" + auth, "code=" + server.lastSmsCode(MOBILE));
		call("GET", "/v1/user/sms" + auth + "&mobile=" + newMobile, null);
		call("PUT", "/v1/user/mobile" + auth, "code=" + server.lastSmsCode(newMobile) + "&mobile=" + newMobile);

		// Only create() runs so the screen can be checked before it asks the server.
		ActivityController<SettingActivity> screen = open(main, R.id.ll_setting, SettingActivity.class).create();
		SettingActivity settings = screen.get();
		// Before start the phone field shows the locally saved user, still on the old mobile.
		assertEquals(MOBILE, text(settings, R.id.bd_phone));
		screen.start().resume().visible();
		waitFor(() -> newMobile.equals(text(settings, R.id.bd_phone)));
		ImageView head = (ImageView) settings.findViewById(R.id.head);
		waitFor(() -> imageWidth(head) == 24);
		// Once the server's copy is shown it has also been saved locally under the same user_id.
		assertEquals(newMobile, ApiHelper.loadUser(settings, prefs().getString("user_id", "")).security_mobile);
	}

	@Test
	public void changingTheAvatarUploadsTheCroppedGalleryImage() throws Exception {
		MainActivity main = myTab();
		SettingActivity settings = open(main, R.id.ll_setting, SettingActivity.class).setup().get();
		ImageView head = (ImageView) settings.findViewById(R.id.head);
		waitFor(() -> imageWidth(head) == 24);

		settings.findViewById(R.id.ll_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_xiangce).performClick();
		// The gallery option in the avatar dialog starts an ACTION_PICK for a result.
		ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
		assertEquals(480, crop.intent.getIntExtra("outputX", 0));
		// The crop intent's output Uri must lie under /sdcard/lehuo; the test writes the crop
		// result there itself.
		File cropped = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		assertEquals("/sdcard/lehuo", cropped.getParent());
		cropped.getParentFile().mkdirs();
		try {
			// A 48×48 PNG stands as the cropped file, so the uploaded avatar later shows 48 pixels
			// wide; the finally block deletes it even if the upload wait fails.
			ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", cropped);
			shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null);
			waitForToast("上传图片成功");
		} finally {
			cropped.delete();
		}
		// A successful upload finishes the settings screen.
		assertTrue(settings.isFinishing());

		SettingActivity again = open(main, R.id.ll_setting, SettingActivity.class).setup().get();
		ImageView newHead = (ImageView) again.findViewById(R.id.head);
		// A reopened settings screen loads the uploaded 48-pixel avatar from the server.
		waitFor(() -> imageWidth(newHead) == 48);
	}

	@Test
	public void changingThePasswordChecksTheFieldsAndTheOldPassword() {
		MainActivity main = myTab();
		SettingActivity settings = open(main, R.id.ll_setting, SettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_changepwd).performClick();
		ChangePwdActivity pwd = next(settings, ChangePwdActivity.class);

		// The fields are checked in order: old, new, confirm, then confirm matching new; only
		// after all pass does the server reject the wrong old password.
		submitExpecting(pwd, R.id.sure, "请输入旧密码");
		type(pwd, R.id.oldpwd, "wrong12");
		submitExpecting(pwd, R.id.sure, "请输入新密码");
		type(pwd, R.id.newpwd, "newpass1");
		submitExpecting(pwd, R.id.sure, "请输入确认密码");
		type(pwd, R.id.surenewpwd, "newpass2");
		submitExpecting(pwd, R.id.sure, "两次密码不一致");
		type(pwd, R.id.surenewpwd, "newpass1");
		submitExpecting(pwd, R.id.sure, "修改密码失败");
		type(pwd, R.id.oldpwd, PASSWORD);
		submitExpecting(pwd, R.id.sure, "修改密码成功");
		assertTrue(pwd.isFinishing());

		// A fresh login with the new password finishing proves the change took on the server, and
		// it yields a token different from the first.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.phone, MOBILE);
		type(login, R.id.password, "newpass1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		assertNotEquals(token, prefs().getString("access_token", ""));
	}

	@Test
	public void changingThePhoneVerifiesTheOldNumberThenBindsTheNewOne() {
		MainActivity main = myTab();
		SettingActivity settings = open(main, R.id.ll_setting, SettingActivity.class).setup().get();
		settings.findViewById(R.id.ll_sj).performClick();
		ChangePhoneActivity step1 = next(settings, ChangePhoneActivity.class);
		waitFor(() -> MOBILE.equals(text(step1, R.id.oldphone)));

		submitExpecting(step1, R.id.getversion, "验证码发送成功");
		// After the code is sent the button turns into a 60-second retry countdown.
		assertEquals("重新获取(60)", text(step1, R.id.getversion));
		type(step1, R.id.code, server.lastSmsCode(MOBILE));
		step1.findViewById(R.id.button).performClick();
		waitFor(() -> shadowOf(step1).peekNextStartedActivity() != null);
		ChangePhoneActivity2 step2 = next(step1, ChangePhoneActivity2.class);

		String newMobile = "13700000012";
		type(step2, R.id.newphone, newMobile);
		step2.findViewById(R.id.getversion).performClick();
		// Waits until the server has issued a code for the new number, since the code field needs
		// it.
		waitFor(() -> server.lastSmsCode(newMobile) != null);
		type(step2, R.id.code, server.lastSmsCode(newMobile));
		submitExpecting(step2, R.id.button, "绑定成功");

		SettingActivity again = open(main, R.id.ll_setting, SettingActivity.class).setup().get();
		// A reopened settings screen shows the newly bound number.
		waitFor(() -> newMobile.equals(text(again, R.id.bd_phone)));
	}
}
