/*
 * One-shot listener on the whole picture layout: before its first draw it takes the band height
 * (the scroll view's visible height) and the column width, and lets computeScroll report bands
 * from then on.
 */
package com.drabetro.picture;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final InfosListLayout layout;

	LayoutPreDrawListener(InfosListLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// The layout is the scroll view's only child, so its parent's height is the visible part.
		int height = ((View) layout.getParent()).getHeight();
		if (height == 0 || layout.getWidth() == 0) {
			// Not measured yet: wait for the next pass.
			return true;
		}
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		layout.rowHeight = height;
		layout.columnWidth = layout.getWidth() / 2;
		layout.scrollable = true;
		return true;
	}
}
