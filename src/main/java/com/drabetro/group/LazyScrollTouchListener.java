/*
 * Touch listener for LazyScrollView: on SDK levels above 16 it consumes a down event at the top,
 * and on lift it posts message 1 to the scroll view's handler after 200 ms.
 */
package com.drabetro.group;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

class LazyScrollTouchListener implements View.OnTouchListener {
	final LazyScrollView scrollView;

	LazyScrollTouchListener(LazyScrollView scroll){
		scrollView = scroll;
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (scrollView.getScrollY() == 0 && Integer.parseInt(Build.VERSION.SDK) > 16) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP: // Check for scroll stop
				// handler is non-null here, because LazyScrollView.getView creates it whenever it
				// sets child.
				if (scrollView.child != null && scrollView.scrollListener != null) { 
					scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(1), 200);
				}				
				break;
		}
		return false;
	}
}
