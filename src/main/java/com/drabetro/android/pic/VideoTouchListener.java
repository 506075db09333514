/*
 * Turns touches on the video view into taps and drags: a tap toggles the control bar once the
 * video can play, a horizontal drag seeks forward or back, and a vertical drag only logs.
 */
package com.drabetro.android.pic;

import android.view.MotionEvent;
import android.view.View;

import com.drabetro.util.Logger;

class VideoTouchListener implements View.OnTouchListener {

    final VideoDetailView view;

    VideoTouchListener(VideoDetailView view) {
        this.view = view;
    }

    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // press down
                view.startX = x;
                view.startY = y;
                view.lastSeekPosition = (int) x;
                view.lastVolume = (int) y;
                break;
            case MotionEvent.ACTION_UP: // press up
                // Movement beyond dpMargin from the down point on either axis marks a drag, so the
                // controls are not toggled.
                if ((Math.abs(x - view.lastSeekPosition) > view.dpMargin) || (Math.abs(y - view.lastVolume) > view.dpMargin)) {
                    view.isAutoPlay = false;
                }
                view.startX = 0;
                view.startY = 0;
                view.lastSeekPosition = 0;
                if (view.isAutoPlay && view.canPlay) {
                    view.toggleControlBar();
                }
                // Reset so the next gesture starts as a tap.
                view.isAutoPlay = true;
                break;
            case MotionEvent.ACTION_MOVE: { // slide
                float mx = x - view.startX;
                float my = y - view.startY;
                float absMx = Math.abs(mx);
                float absMy = Math.abs(my);

                // Both axes past dpMargin: vertical only if y moved more. One past and one below:
                // that axis wins. Otherwise, including an axis exactly at the margin, the event is
                // skipped with the start point kept, so small moves add up.
                boolean isMagnitudeBeyondDpMargin = false;
                if ((absMx > view.dpMargin) && (absMy > view.dpMargin)) {
                    isMagnitudeBeyondDpMargin = absMx < absMy;
                }
                else if ((absMx < view.dpMargin) && (absMy > view.dpMargin)) {
                    isMagnitudeBeyondDpMargin = true;
                }
                else if ((absMx > view.dpMargin) && (absMy < view.dpMargin)) {
                    isMagnitudeBeyondDpMargin = false;
                }
                else {
                    break;
                }

                if (isMagnitudeBeyondDpMargin) {
                    Logger.info("这里是调节声音");
                }
                else {
                    if (mx > 0) {
                        // Example: with dpMargin 10, dx 25 and dy 4 count as horizontal and call
                        // forwardByDelta(25); dx -25 calls rewindByDelta(25).
                        view.forwardByDelta(absMx);
                    }
                    else if (mx < 0) {
                        view.rewindByDelta(absMx);
                    }
                }

                // Moving the start point makes each seek step relative to the last handled event.
                view.startX = x;
                view.startY = y;

                break;
            }
        }
        // Consuming every event keeps the following move and up events coming here.
        return true;
    }

}
