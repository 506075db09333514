/*
 * Run shortly after the finger leaves the picture wall: when the scroll view has come to rest at
 * the bottom of the wall, the next page is loaded (while autoLoad is on).
 */
package com.drabetro.picture;

import android.view.View;

class ScrollRunnable implements Runnable {

	final ContentActivity activity;
	/**
	 * The scroll offset seen on the previous run; the wall is at rest when it stops changing.
	 */
	private int lastScrollY = -1;

	ScrollRunnable(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.scrollView == null) {
			return;
		}
		int scrollY = activity.scrollView.getScrollY();
		if (scrollY != lastScrollY) {
			// Still moving: look again once the fling has had time to settle.
			lastScrollY = scrollY;
			activity.scrollView.postDelayed(this, 200);
			return;
		}
		lastScrollY = -1;
		View child = activity.scrollView.getChildAt(0);
		if (child != null && activity.autoLoad
				&& child.getMeasuredHeight() <= scrollY + activity.scrollView.getHeight()) {
			activity.loadNextPage();
		}
	}
}
