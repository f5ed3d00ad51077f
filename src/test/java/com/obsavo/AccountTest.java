/*
 * Robolectric tests that drive the account flows through the screens: tab switching and
 * double-back exit on MainActivity, login input checks, registration and password reset with an
 * SMS code, and logout from settings. Each test builds activities, types into fields and clicks
 * buttons. Because request answers arrive asynchronously, the tests then wait for the toast or for
 * the finishing state that the answer produces. Server state is read through the base class's
 * server and call helpers, for example the last SMS code sent to a number or whether a token is
 * still accepted. The private helpers at the end hold the shared clicks and view lookups.
 */
package com.obsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obsavo.activity.my.SettingActivity;
import com.obsavo.fragment.CommunityFragment;
import com.obsavo.fragment.HomeFragment2;
import com.obsavo.fragment.MyFragment;
import com.obsavo.fragment.ShopCarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends AppTestBase {
	private static final String PHONE = "13800000007";

	@Test
	public void tabsSwitchScreensAndBackTwiceLeaves() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		tab(main, R.id.btn_communty, CommunityFragment.class);
		tab(main, R.id.btn_shopcar, ShopCarFragment.class);
		tab(main, R.id.btn_my, MyFragment.class);
		// After the user moves on, the cart fragment is no longer added, so leaving a tab removes
		// its fragment rather than only hiding it. Returning to the tab shows one again.
		assertFalse(fragment(main, ShopCarFragment.class));
		tab(main, R.id.btn_shopcar, ShopCarFragment.class);
		tab(main, R.id.btn_communty, CommunityFragment.class);

		// Recreated (as on rotation), the screen opens on home alone, with no earlier tab left over.
		main = screen.recreate().get();
		// Lets the recreated activity's fragment transactions run before the container's children
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildCount());
		tab(main, R.id.btn_communty, CommunityFragment.class);
		tab(main, R.id.btn_home, HomeFragment2.class);

		pressBack(main);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A second press soon after the first finishes the activity.
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backPressesMoreThanTwoSecondsApartDoNotLeave() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pressBack(main);
		// Waiting 2.2 s puts the second press past the two-second window, so it acts as a first
		// press again and the activity stays.
		Thread.sleep(2200);
		pressBack(main);
		assertFalse(main.isFinishing());
	}

	@Test
	public void loginFromMyTabStoresIssuedToken() {
		loginAs(PHONE, "secret1");
		// The account exists but no token is stored, so the My tab is expected to send the user to
		// LoginActivity.
		prefs().edit().remove("access_token").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_my).performClick();
		// Polls until MainActivity has started another activity. next is then expected to return
		// it as a LoginActivity.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		LoginActivity login = next(main, LoginActivity.class);

		logIn(login, PHONE, "secret1");
		waitFor(login::isFinishing);
		String token = prefs().getString("access_token", "");
		// There is no assertion here: the test relies on call failing when the server rejects the
		// token, as the logout test shows with assertThrows.
		call("GET", "/v1/token/index?key=YOUR_API_KEY&access_token=" + token, null);
	}

	@Test
	public void loginChecksInputsAndRefusesWrongPassword() {
		loginAs(PHONE, "secret1");
		prefs().edit().remove("access_token").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// These toasts are read at once without waiting, so each empty or short input is refused
		// before any request is sent.
		logIn(login, "", "secret1");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// A password of one space is reported as missing, not as too short.
		logIn(login, PHONE, " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		logIn(login, PHONE, "12345");
		assertEquals("密码最少6位", ShadowToast.getTextOfLatestToast());
		logIn(login, PHONE, "wrong12");
		waitForToast("登录失败");
		assertFalse(login.isFinishing());
		// After the failed login, the loading dialog must be closed and no token stored.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", prefs().getString("access_token", ""));
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_regiest).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		assertEquals("立即注册", text(register, R.id.title));
		View submit = register.findViewById(R.id.btn_login);

		type(register, R.id.phone, PHONE);
		register.findViewById(R.id.btn_verification).performClick();
		waitForToast("验证码发送成功");
		assertEquals("重新获取(60)", text(register, R.id.btn_verification));
		// The countdown runs on the main looper, so advancing its clock by one second moves the
		// label from 60 to 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新获取(59)", text(register, R.id.btn_verification));
		type(register, R.id.code, server.lastSmsCode(PHONE));
		// Submit stays disabled until the phone, code and password fields are all filled. setText
		// fires InputWatcher just as typing does.
		assertFalse(submit.isEnabled());
		type(register, R.id.pwd, "secret1");
		assertTrue(submit.isEnabled());
		submit.performClick();
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Reuses the first LoginActivity, which stayed open under the register screen.
		logIn(login, PHONE, "secret1");
		waitFor(login::isFinishing);
		assertFalse(prefs().getString("access_token", "").isEmpty());
	}

	@Test
	public void registerAndResetRefuseWrongCodeAndShortPassword() {
		loginAs("13800000008", "secret1");
		for (String tag : new String[] { "1", "2" }) {
			// Tag 1 opens the register form for PHONE. Tag 2 opens the reset form for the account
			// set up by loginAs above.
			String phone = tag.equals("1") ? PHONE : "13800000008";
			RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
					new android.content.Intent().putExtra("tag", tag)).setup().get();
			screen.findViewById(R.id.btn_verification).performClick();
			// With no phone typed, the code request is refused at once.
			assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
			type(screen, R.id.phone, phone);
			screen.findViewById(R.id.btn_verification).performClick();
			waitForToast("验证码发送成功");
			// Picks a code that cannot match the one just sent: 000000, or 111111 when the real
			// code was 000000.
			type(screen, R.id.code, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
			type(screen, R.id.pwd, "12345");
			screen.findViewById(R.id.btn_login).performClick();
			assertEquals("密码最少6位", ShadowToast.getTextOfLatestToast());
			// The short password is refused before any request, and no loading dialog is left
			// showing.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			type(screen, R.id.pwd, "secret2");
			screen.findViewById(R.id.btn_login).performClick();
			waitForToast(tag.equals("1") ? "注册失败" : "修改密码失败");
			assertFalse(screen.isFinishing());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// Sixty-two seconds outlast the 60-second countdown started by the code request. After
			// that, the label is back to the plain retry text even though the submit failed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
			assertEquals(tag, "重新获取", text(screen, R.id.btn_verification));
		}
	}

	@Test
	public void resetPasswordThenOnlyNewPasswordLogsIn() {
		loginAs(PHONE, "secret1");
		prefs().edit().remove("access_token").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_forget_pwd).performClick();
		RegisterActivity reset = next(login, RegisterActivity.class);
		assertEquals("忘记密码", text(reset, R.id.title));

		type(reset, R.id.phone, PHONE);
		reset.findViewById(R.id.btn_verification).performClick();
		waitForToast("验证码发送成功");
		type(reset, R.id.code, server.lastSmsCode(PHONE));
		type(reset, R.id.pwd, "newpass2");
		reset.findViewById(R.id.btn_login).performClick();
		// The screen finishes only after the second request, /v1/passport/setpwd, succeeds.
		waitFor(reset::isFinishing);
		assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

		// Now the old password must fail and the new one must succeed.
		logIn(login, PHONE, "secret1");
		waitForToast("登录失败");
		logIn(login, PHONE, "newpass2");
		waitFor(login::isFinishing);
		assertFalse(prefs().getString("access_token", "").isEmpty());
	}

	@Test
	public void logoutClearsTokenAndOpensLogin() {
		String token = loginAs(PHONE, "secret1");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.exit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog builds its views without ids, so its message and button are located
		// by their text.
		assertNotNull(find(confirm.getWindow().getDecorView(), "您确定要注销吗？"));
		((Button) find(confirm.getWindow().getDecorView(), "确定")).performClick();
		waitForToast("您已经成功注销");
		// Logout stores an empty string rather than removing the key; with the null default used
		// here, a removed key would read as null.
		assertEquals("", prefs().getString("access_token", null));
		// Confirm does not close the dialog by itself, so this shows that the logout path closed
		// it.
		assertFalse(confirm.isShowing());
		next(setting, LoginActivity.class);
		// The server must now refuse the old token, which call reports as an AssertionError.
		assertThrows(AssertionError.class,
				() -> call("GET", "/v1/token/index?key=YOUR_API_KEY&access_token=" + token, null));
	}

	/**
	 * Clicks a tab and runs pending transactions. It then checks that only the clicked button has
	 * the selected colour and that a fragment is visible exactly when it is of the expected class.
	 */
	private static void tab(MainActivity main, int button, Class<? extends Fragment> shown) {
		main.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int selected = main.getResources().getColor(R.color.all_90B638);
		for (int id : new int[] { R.id.btn_home, R.id.btn_communty, R.id.btn_shopcar, R.id.btn_my }) {
			assertEquals(id == button, ((Button) main.findViewById(id)).getCurrentTextColor() == selected);
		}
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null) {
				// The class name is the failure message, so it names the fragment whose visibility
				// is wrong.
				assertEquals(f.getClass().getSimpleName(), shown == f.getClass(), f.isVisible());
			}
		}
	}

	/**
	 * Returns true when a fragment of exactly this class is still added to the activity, whether
	 * visible or not.
	 */
	private static boolean fragment(MainActivity main, Class<? extends Fragment> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.getClass() == type && f.isAdded()) {
				return true;
			}
		}
		return false;
	}

	private static void pressBack(Activity activity) {
		// Only the key-down event is sent, and the tests rely on it alone triggering the back
		// handling.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.phone, phone);
		type(login, R.id.password, password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** The view in the tree whose text is the given one. */
	private static View find(View view, String label) {
		// contentEquals compares the displayed CharSequence, which need not be a String.
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// Searches depth first and returns the first match in child order, or null when no view
		// has that text.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
