/*
 * Keeps the viewer in step with the pager. When a page is selected, pics.picTitle becomes that
 * image's original address, which PicsLoadThread later loads. The counter shows the 1-based
 * position, so index 2 of 5 reads "3/5".
 */
package com.drabetro.android;

import android.support.v4.view.ViewPager;

class PicsPageChangeListener implements ViewPager.OnPageChangeListener {

    final DrabeTroWeiboPics pics;

    PicsPageChangeListener(DrabeTroWeiboPics aPics) {
        pics = aPics;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        pics.picTitle = pics.picList.get(arg0).getOriginalUrl();
        pics.indexText.setText((arg0 + 1) + "/" + pics.picList.size());
    }
}
