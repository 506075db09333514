/*
 * ScrollView that forwards scroll changes to a ScrollListener. Once getView finds a child, it
 * installs a touch listener and a ScrollHandler so that lifting the finger can trigger a delayed
 * scroll-stop check. On SDK levels above 16 it intercepts move events while scrolled to the very
 * top.
 */
package com.drabetro.group;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {
	
	OnTouchListener touchListener = new LazyScrollTouchListener(this);

	View child;
	ScrollListener scrollListener;

	Handler handler;	
	
	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LazyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initListeners() {
		setOnTouchListener(touchListener);
		handler = new ScrollHandler(this);		
	}
	
	@Override
	public int computeVerticalScrollOffset() {
		
		return super.computeVerticalScrollOffset();
	}
	
	@Override
	public int computeVerticalScrollRange() {
	
		return super.computeVerticalScrollRange();
	}

	/**
	 * Must be called after the child is in place; without a child neither the touch listener nor
	 * the handler is set up, and handler stays null.
	 */
	public void getView() {		
		
		child = getChildAt(0);
		if (child != null) {
			initListeners();
		}
	}
	// 在顶部且系统版本高于16时拦截滑动事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE && Integer.parseInt(Build.VERSION.SDK) > 16 && getScrollY() == 0) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		try{	
		// Any exception from the listener is caught and ignored, including the one raised when no
		// listener is set.
		scrollListener.onScrollChanged(x, y, oldX, oldY);
		}catch(Exception e){

		}
	}

	public void setOnScrollListener(ScrollListener scroll) {
		scrollListener = scroll;
	}


}
