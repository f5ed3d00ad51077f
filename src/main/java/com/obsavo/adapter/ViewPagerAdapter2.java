/*
 * Pages a fixed list of ready-made views. Each view is its own page key, added to the ViewPager
 * when shown and removed when destroyed.
 */
package com.obsavo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter2 extends PagerAdapter {
	private ArrayList views;

    public ViewPagerAdapter2(ArrayList views) {
		this.views = views;
	}

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) views.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (this.views != null) ? views.size() : 0;
	}

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position), 0);
        // Returning the view itself lets the identity test in isViewFromObject match.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
