/*
 * A Gallery that replaces each fling with one d-pad step, so it moves by exactly one item.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 专题列表顶部的幻灯片：每次滑动（或代码调用 onFling）翻一张
 */
@SuppressWarnings("deprecation")
public class TopicGallery extends Gallery {

	public TopicGallery(Context context) {
		super(context);
	}

	public TopicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopicGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A positive velocityX, from a swipe to the right, steps back to the previous item; a
		// negative one steps forward.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
