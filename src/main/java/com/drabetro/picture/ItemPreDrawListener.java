/*
 * One-shot listener that records an item card's bounds just before its first draw, so computeRows
 * can group cards into bands.
 */
package com.drabetro.picture;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class ItemPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final InfosListLayout layout;
	private final View view;

	ItemPreDrawListener(InfosListLayout layout, View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first means only the first layout of each card is recorded.
		view.getViewTreeObserver().removeOnPreDrawListener(this);

		// Bounds are relative to the card's column, so cards from both columns share the
		// 0..columnWidth horizontal range that computeRows tests against.
		Rect r = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		layout.itemRects.add(r);
		if(layout.maxBottom < r.bottom) {
			layout.maxBottom = r.bottom;
		}

		// Returning false cancels this draw pass.
		return false;
	}
}
