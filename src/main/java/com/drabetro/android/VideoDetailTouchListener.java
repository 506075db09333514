package com.drabetro.android;

import android.view.MotionEvent;
import android.view.View;

class VideoDetailTouchListener implements View.OnTouchListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailTouchListener(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch(event.getAction()) {
            case 0:
                videoDetail.touchDownX = x;
                videoDetail.touchDownY = y;
                videoDetail.videoWidth = ((int)x);
                videoDetail.videoHeight = ((int)y);
                break;
            case 2:
                float xMovement = x - videoDetail.touchDownX;
                float yMovement = y - videoDetail.touchDownY;
                float xMovementAbs = Math.abs(xMovement);
                float yMovementAbs = Math.abs(yMovement);
                boolean isVerticalMode = false;
                if(xMovementAbs > videoDetail.swipeThresholdPx && yMovementAbs > videoDetail.swipeThresholdPx) {
                    if(xMovementAbs < yMovementAbs) {
                        isVerticalMode = true;
                    }
                }
                else if(xMovementAbs < videoDetail.swipeThresholdPx && yMovementAbs > videoDetail.swipeThresholdPx) {
                    isVerticalMode = true;
                }
                else if(!(xMovementAbs > videoDetail.swipeThresholdPx) || !(yMovementAbs < videoDetail.swipeThresholdPx)) {
                    break;
                }

                // Horizontal swipes seek forward or backward
                if(!isVerticalMode) {
                    if(xMovement > 0) {
                        videoDetail.seekForward(xMovementAbs);
                    }
                    else if(xMovement < 0) {
                        videoDetail.seekBackward(xMovementAbs);
                    }
                }

                videoDetail.touchDownX = x;
                videoDetail.touchDownY = y;
                break;
            case 1:
                if(Math.abs(x - ((float)videoDetail.videoWidth)) > videoDetail.swipeThresholdPx || Math.abs(y - ((float)videoDetail.videoHeight)) > videoDetail.swipeThresholdPx) {
                    videoDetail.showControls = false;
                }

                videoDetail.touchDownX = 0;
                videoDetail.touchDownY = 0;
                videoDetail.videoWidth = 0;
                if(videoDetail.showControls && videoDetail.canResume) {
                    videoDetail.toggleControls();
                }

                videoDetail.showControls = true;
        }

        return true;
    }
}
