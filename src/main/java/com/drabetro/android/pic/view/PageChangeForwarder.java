/*
 * Listener that PhotoViewPager registers with ViewPager itself. It relays each page event to
 * pager.pageChangeListener when one is set, and keeps pager.pageOffset current for the pager's
 * edge check.
 */
package com.drabetro.android.pic.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PageChangeForwarder implements OnPageChangeListener {

	final PhotoViewPager pager;

	PageChangeForwarder(PhotoViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int i) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageSelected(i);
		}
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrolled(i, f, j);
		}
		pager.pageOffset = f;

	}

	@Override
	public void onPageScrollStateChanged(int i) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.onPageScrollStateChanged(i);
		}
		// State 0 is the idle scroll state, so the offset resets once paging settles.
		if (i == 0) {
			pager.pageOffset = 0;
		}
	}
	
}
