/*
 * Turns touches on the video screen into seeking and control toggling. A down event records the
 * start point. Each move that clears swipeThresholds horizontally seeks by the horizontal distance
 * and resets the start point. The up event toggles the controls only for a short tap once playback
 * can resume. The lastX and lastY fields written here are the same ones the seek bar uses for a
 * pending buffered seek.
 */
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
            // Action codes are the MotionEvent constants: 0 down, 2 move, 1 up.
            case 0:
                videoDetail.touchDownX = x;
                videoDetail.touchDownY = y;
                videoDetail.lastX = ((int)x);
                videoDetail.lastY = ((int)y);
                break;
            case 2:
                float xMovement = x - videoDetail.touchDownX;
                float yMovement = y - videoDetail.touchDownY;
                float xMovementAbs = Math.abs(xMovement);
                float yMovementAbs = Math.abs(yMovement);
                boolean isVerticalMode = false;
                // With threshold 20: dx 30, dy 5 is horizontal and seeks by 30; dx -30 seeks by
                // -30; dx 30, dy 40 is vertical and only resets the start; dx 10, dy 10 breaks
                // without resetting, so small moves add up.
                if(xMovementAbs > videoDetail.swipeThresholds && yMovementAbs > videoDetail.swipeThresholds) {
                    if(xMovementAbs < yMovementAbs) {
                        isVerticalMode = true;
                    }
                }
                else if(xMovementAbs < videoDetail.swipeThresholds && yMovementAbs > videoDetail.swipeThresholds) {
                    isVerticalMode = true;
                }
                else if(!(xMovementAbs > videoDetail.swipeThresholds) || !(yMovementAbs < videoDetail.swipeThresholds)) {
                    break;
                }

                // Horizontal swipes seek forward or backward
                if(!isVerticalMode) {
                    if(xMovement > 0) {
                        videoDetail.seekForward(xMovementAbs);
                    }
                    else if(xMovement < 0) {
                        videoDetail.seekForward(-xMovementAbs);
                    }
                }

                videoDetail.touchDownX = x;
                videoDetail.touchDownY = y;
                break;
            case 1:
                // lastX and lastY still hold the down point, so this measures the whole gesture,
                // not the last move.
                if(Math.abs(x - ((float)videoDetail.lastX)) > videoDetail.swipeThresholds || Math.abs(y - ((float)videoDetail.lastY)) > videoDetail.swipeThresholds) {
                    videoDetail.showControls = false;
                }

                videoDetail.touchDownX = 0;
                videoDetail.touchDownY = 0;
                videoDetail.lastX = 0;
                if(videoDetail.showControls && videoDetail.canResume) {
                    videoDetail.toggleControls();
                }

                videoDetail.showControls = true;
        }

        // Returning true consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }
}
