/*
 * Hides the stored detail screen's top panel when an animation ends, and passes the first
 * constructor argument to the superclass.
 */
package com.drabetro.android;

import android.view.View;
import android.view.animation.Animation;

class VideoDetailShowAnimationListener extends DetailAnimationListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailShowAnimationListener(DrabeTroVideosDetail detail, DrabeTroVideosDetail videoDetail) {
        super(detail);
        this.videoDetail = videoDetail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the panel's layout space.
        videoDetail.topPanel.setVisibility(View.GONE);
    }
}
