/*
 * Shows the first-run guide as a ViewPager with one inflated page per entry in guideImages, which
 * makes two pages. initViews must run before initPages, because it creates the page list and the
 * adapter that initPages fills and attaches. onPageSelected records the page in currentPage, which
 * GuideTouchListener reads to leave the guide from the last page, and switches the next button's
 * clickability.
 */
package com.obsavo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavo.adapter.ViewPagerAdapter2;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	int currentPage;
	public SharedPreferences prefs;
	LayoutInflater inflater;
	private ImageView[] dots;
	private int currentDot;
	private ArrayList pageViews;
	private ViewPagerAdapter2 pagerAdapter;
	private ViewPager viewPager;
	private View nextButton;

	private static final String[] guideTexts = {
        "aaaaaaaaaaaaaaaaa",
        "bbbbbbbbbbbbb",
        "cccccccccccccccc",
    };

	/**
	 * The page count comes from this array, not from guideTexts; goToPage, updateDots and
	 * onPageSelected all bound page numbers by its length.
	 */
	private static final int[] guideImages = {
        R.mipmap.a2,
        R.mipmap.a3,
    };

	private void initViews() {
		pageViews = new ArrayList();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ViewPagerAdapter2(pageViews);
	}

	private void goToPage(int page) {
		// Indices outside 0 to guideImages.length - 1 are ignored; with two images, 2 does
		// nothing.
		if (page >= 0 && page < guideImages.length) {
			viewPager.setCurrentItem(page);
		}
	}

	private void initPages() {
		inflater = LayoutInflater.from(this);
		for (int i = 0; i < guideImages.length; i++) {
			View itemView = inflater.inflate(R.layout.item_guide_image, null);
			ImageView image = (ImageView) itemView.findViewById(R.id.iv_image);
			TextView title = (TextView) itemView.findViewById(R.id.tv_title);
			// nextButton is reassigned on each pass, so after the loop it is the button on the
			// last page, and only that button receives the listeners below.
			nextButton = itemView.findViewById(R.id.next);
			image.setImageResource(guideImages[i]);
			pageViews.add(itemView);
		}
		
		nextButton.setOnClickListener(new GuideClickListener(this));
		nextButton.setOnTouchListener(new GuideTouchListener(this));

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void updateDots(int newDot) {
		// Does nothing for an out-of-range index or for the dot that is already current. Otherwise
		// it disables the new dot and re-enables the old one, so the disabled dot marks the
		// current page.
		if (newDot >= 0 && newDot <= guideImages.length - 1 && currentDot != newDot) {
			dots[newDot].setEnabled(false);
			dots[currentDot].setEnabled(true);
			currentDot = newDot;
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag is cast to Integer as a page index; goToPage and updateDots both
		// range-check it.
		final int index = (Integer) v.getTag();
		goToPage(index);
		updateDots(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		initViews();
		initPages();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		currentPage = page;
		// Pages are zero-based. The button is shown and made clickable only on the last page and is
		// unclickable on every other page.
		if (guideImages.length - 1 == page) {
			nextButton.setVisibility(View.VISIBLE);
			nextButton.setClickable(true);
		} else {
			// Visibility is left unchanged here, so a button shown on the last page stays visible
			// after paging back.
			nextButton.setClickable(false);
		}
	}
}
