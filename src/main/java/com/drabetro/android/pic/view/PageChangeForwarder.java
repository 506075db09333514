package com.drabetro.android.pic.view;

import android.support.v4.view.ah;

class PageChangeForwarder implements ah {

	final PhotoViewPager pager;

	PageChangeForwarder(PhotoViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void a(int i) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.a(i);
		}
	}

	@Override
	public void a(int i, float f, int j) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.a(i, f, j);
		}
		pager.pageOffset = f;

	}

	@Override
	public void b(int i) {
		if (pager.pageChangeListener != null) {
			pager.pageChangeListener.b(i);
		}
		if (i == 0) {
			pager.pageOffset = 0;
		}
	}
	
}
