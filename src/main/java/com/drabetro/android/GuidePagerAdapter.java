/*
 * Serves a fixed list of guide views to a ViewPager. Each page object is the view itself: it is
 * added to the pager when instantiated and removed when destroyed, which is why isViewFromObject
 * compares by identity.
 */
package com.drabetro.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages = new ArrayList();
    final SplashActivity activity;

    public GuidePagerAdapter(SplashActivity activity, List pages) {
        this.activity = activity;
        // The given list replaces the empty initial one, and the page count follows its size.
        this.pages = pages;
    }

    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(this.pages.get(position));
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
