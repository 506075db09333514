/*
 * Follows the guide pager's selected page, updating the skip button and the page indicator.
 */
package com.drabetro.android;

import android.view.View;

class SplashPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final SplashActivity activity;

    SplashPageListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        // The skip button is only shown on the last guide page
        if (position == this.activity.guideViews.size() - 1) {
            this.activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.skipButton.setVisibility(View.INVISIBLE);
        }

        this.activity.pageIndicator.setCurrentPage(position);
    }
}
