/*
 * A ViewPager that intercepts every touch event, so its pages' child views never receive touches
 * and all input goes to paging.
 */
package com.drabetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NewsViewPager extends ViewPager {
    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }     

    @Override   
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        return true;    
    }    
}
