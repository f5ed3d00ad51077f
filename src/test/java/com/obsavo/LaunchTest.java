/*
 * Checks the launch flow across two launches. A fresh LaunchActivity, once a second has passed on
 * the main looper, opens the guide. The guide's next button on the second page opens MainActivity
 * once and leaves the "first" preference true. A later launch then opens MainActivity directly.
 */
package com.obsavo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideThenLaterLaunchOpensMain() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		GuideActivity guide = next(launch, GuideActivity.class);

		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.viewpager);
		pager.setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The page whose left edge is 0 is taken as the first page and the other child as the
		// second, rather than trusting child index order.
		View first = pager.getChildAt(0).getLeft() == 0 ? pager.getChildAt(0) : pager.getChildAt(1);
		View shown = first == pager.getChildAt(0) ? pager.getChildAt(1) : pager.getChildAt(0);
		assertFalse(first.findViewById(R.id.next).isShown());
		View button = shown.findViewById(R.id.next);
		// A down then an up event at (1,1), 10 ms apart, taps the button through the touch path
		// instead of performClick.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		next(guide, MainActivity.class);
		// The MainActivity start has just been taken, so any further started activity means the
		// button fired twice.
		assertNull("MainActivity started twice", shadowOf(guide).getNextStartedActivity());
		assertTrue(prefs().getBoolean("first", false));

		LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		next(again, MainActivity.class);
	}
}
