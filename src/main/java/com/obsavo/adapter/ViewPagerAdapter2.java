package com.obsavo.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pages over a fixed list of prebuilt views; each page's key object is the View itself.
 */
public class ViewPagerAdapter2 extends PagerAdapter {
	private ArrayList views;

    public ViewPagerAdapter2(ArrayList views) {
		this.views = views;
	}

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) views.get(arg1));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (this.views != null) ? views.size() : 0;
	}

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) views.get(arg1), 0);
        return views.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because instantiateItem returns the view it added.
        return arg0 == arg1;
    }

}
