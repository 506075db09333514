/*
 * Animation listener that hides the video screen's bottom panel with View.GONE when its animation
 * ends; the other callbacks are inherited from DetailAnimationListener.
 */
package com.drabetro.android;

import android.view.View;
import android.view.animation.Animation;

class VideoDetailHideAnimationListener extends DetailAnimationListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailHideAnimationListener(DrabeTroVideosDetail detail, DrabeTroVideosDetail videoDetail) {
        super(detail);
        this.videoDetail = videoDetail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        videoDetail.bottomPanel.setVisibility(View.GONE);
    }
}
