/*
 * Lets a right swipe close the hosting activity. onInterceptTouchEvent takes horizontal drags away
 * from child views. On release, onTouchEvent finishes the activity set with setActivity, first
 * hiding the keyboard of the optional edit text. onTouchEvent reads touchDownX and startY, which
 * onInterceptTouchEvent records on ACTION_DOWN, so it relies on that call coming first.
 */
package com.drabetro.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

public class MyRelativeLayout extends RelativeLayout {
    float touchDownX;
    float lastX;
    float downX;
    float downY;
    private Activity activity;
    private EditText editText = null;
    private float startX;
    private float startY;
    boolean interceptSwipe;
    boolean keepOpen = false;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle)  {
        super(context, attrs, defStyle);
    }

    /**
     * @return the activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * @return the editText
     */
    public EditText getEditText() {
        return editText;
    }
 
    /**
     * 后退事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: // 当手指按下时
            startX = event.getX();
            touchDownX = startX;
            startY = event.getY();
            interceptSwipe = false;
            break;
        case MotionEvent.ACTION_UP:
            // 当手指右滑时
            float distanceX = Math.abs(event.getX() - startX);
            float distanceY = Math.abs(event.getY() - startY);
            // Interception survives the release only for a drag already being intercepted that
            // ends right of the down point, more than 150 px across and less than 100 px up or
            // down.
            if (interceptSwipe && touchDownX < event.getX() && distanceX > 150 && distanceY < 100) {
                interceptSwipe = true;
            } else {
                interceptSwipe = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // 当手指移动的时候
            interceptSwipe = Math.abs(event.getX() - startX) > 100;
            break;
        }
        
        return interceptSwipe;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class's result seeds the exit flag, so when it reports the event handled, a
        // release also finishes the activity.
        boolean allowToExit = super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            CommonUtils.logMessage("lastTouchX" + startX);
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            keepOpen = false;

            break;
        case MotionEvent.ACTION_UP: {
            float filalX = event.getX();
            float distanceX = Math.abs(touchDownX - filalX);
            float distanceY = Math.abs(startY - event.getY());
            // Example: down at x 50 and up at x 300 with 40 px vertical drift gives 250 > 200 and
            // 40 < 100, so the activity exits.
            if (touchDownX < filalX && distanceX > 200 && distanceY < 100) {
                allowToExit = true;
            }

            if (allowToExit && !CommonUtils.isEmptyValue(getActivity())) {

                if (!CommonUtils.isEmptyValue(getEditText())) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
                }

                getActivity().finish();
                ShareUtils.applyTransition(getActivity(), 1);
            }
            break;
        }
        case MotionEvent.ACTION_MOVE:
            keepOpen = interceptSwipe;
            break;
        }
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
