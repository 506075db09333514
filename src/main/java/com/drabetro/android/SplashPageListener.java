package com.drabetro.android;

class SplashPageListener implements android.support.v4.view.ah {

    final SplashActivity activity;

    SplashPageListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void b(int state) {
    }

    public void a(int position, float offset, int offsetPixels) {
    }

    public void a(int position) {
        // The skip button is only shown on the last guide page
        if (position == this.activity.guideViews.size() - 1) {
            this.activity.skipButton.setVisibility(0);
        } else {
            this.activity.skipButton.setVisibility(4);
        }

        this.activity.pageIndicator.setCurrentPage(position);
    }
}
