package com.obsavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.MarketServer;

/**
 * The README's start command: starts stubs/server, runs the app in its host (Robolectric) from the
 * manifest's launcher activity, and prints the visible texts of each screen it lands on. On the
 * first-run guide it does what a user does: goes to the last page and taps the next button (a
 * down and an up). The screen is a tall one, so that a list shows more than its first rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class Start {

	@Test
	public void run() throws Exception {
		MarketServer server = MarketServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		for (int hop = 0; screen != null && hop < 4; hop++) {
			settle();
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next == null && screen instanceof GuideActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				settle();
				View shown = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
				View button = shown.findViewById(R.id.next);
				long now = SystemClock.uptimeMillis();
				button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
				button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
				next = shadowOf(screen).getNextStartedActivity();
			}
			screen = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
		}
		server.stop();
	}

	/** Lets the main looper run for 3 s of both clocks, so delays pass and HTTP replies arrive. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
