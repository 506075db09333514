/*
 * Runnable that smooth-scrolls the tab indicator so the given tab sits in the middle, then clears
 * the indicator's scrollRunnable.
 */
package com.drabetro.android.newhome;

import android.view.View;

/**
 * 把选中的栏目标签滚到标签栏中间
 */
class TabScrollRunnable implements Runnable {
	final TabPageIndicator indicator;
	private final View tabView;

	TabScrollRunnable(TabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		if (tabView != null) {
			// With left 300, tab width 100 and indicator width 500, this gives 300 - 200 = 100,
			// which centres the tab.
			final int scrollPos = tabView.getLeft()
					- (indicator.getWidth() - tabView.getWidth()) / 2;
			indicator.smoothScrollTo(scrollPos, 0);
		}
		// Cleared even when tabView is null.
		indicator.scrollRunnable = null;
	}
}
