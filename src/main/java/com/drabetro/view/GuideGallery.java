/*
 * A Gallery that, while touched, stops the outer ViewPager set through setmPager from
 * intercepting, and turns every fling into a single one-step move.
 */
package com.drabetro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 栏目页顶部的幻灯片：在外层ViewPager中滑动时只翻幻灯片、不切换栏目，每次滑动翻一张
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {
	private ViewPager mPager;

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置外层的栏目ViewPager */
	public void setmPager(ViewPager pager) {
		mPager = pager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPager != null) {
			int action = event.getAction();
			// Interception stays blocked on every event until the finger lifts or the gesture is
			// cancelled, and is then handed back to the pager.
			mPager.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 一次滑动只翻一张
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// A rightward fling (positive velocity) becomes a left d-pad key, which Gallery treats as
		// a move to the previous item; returning true skips Gallery's own fling.
		onKeyDown(keyCode, null);
		return true;
	}
}
