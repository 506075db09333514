/*
 * LazyScrollView's scroll-stop check. Message 1, posted when the finger lifts, compares the
 * scroll offset with the one seen last time: while it still changes the check is posted again
 * after 200 ms; once it rests at the bottom of the content the listener's onBottom is called.
 */
package com.drabetro.group;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

	final LazyScrollView scrollView;
	private int lastY = -1;

	ScrollHandler(LazyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			super.handleMessage(msg);
			return;
		}
		int y = scrollView.getScrollY();
		if (y != lastY) {
			lastY = y;
			sendMessageDelayed(obtainMessage(1), 200);
			return;
		}
		lastY = -1;
		if (scrollView.child != null && scrollView.scrollListener != null
				&& scrollView.child.getMeasuredHeight() <= y + scrollView.getHeight()) {
			scrollView.scrollListener.onBottom();
		}
	}
}
