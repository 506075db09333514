/*
 * Turns vertical drags into changes of the description's height. Each move or up event passes the
 * distance from the previous event's raw Y, which is stored at the end of every event, including
 * down. For example, a move from 500 to 480 passes -20. Returning true consumes the whole gesture.
 */
package com.drabetro.android;

import android.view.MotionEvent;
import android.view.View;

class GroupPicsTouchListener implements View.OnTouchListener {

    final DrabeTroGroupPicsDetail detail;

    GroupPicsTouchListener(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                detail.adjustDescriptionHeight(event.getRawY() - detail.dragOffset);
                break;
            case MotionEvent.ACTION_UP:
                detail.adjustDescriptionHeight(event.getRawY() - detail.dragOffset);
                break;
        }
        detail.dragOffset = event.getRawY();
        return true;
    }

}
