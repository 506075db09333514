/*
 * The header view is never added as a child. It is measured in onMeasure, laid out at the top in
 * onLayout, and drawn by hand after the rows in dispatchDraw. configureHeaderView sets its text
 * and vertical offset from the adapter's state; both onLayout and the adapter's onScroll call it.
 * The header shows only when the adapter is a PinnedHeaderAdapter.
 */
package com.drabetro.special;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带固定分组标题的列表：列表顶端始终画着当前第一项所在分组的标题，下一个分组的第一项滚到顶端时把它向上推走。
 * 分组信息来自PinnedHeaderAdapter，它同时作为滚动监听在每次滚动时调用configureHeaderView。
 */
public class PinnedHeaderListView extends ListView {

	private View headerView;
	/**
	 * Set by configureHeaderView and read by dispatchDraw.
	 */
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private PinnedHeaderAdapter pinnedAdapter;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			// The fading edge is turned off while a header is set.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter clears pinnedAdapter, so configureHeaderView returns early and the
		// header stays hidden.
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not a child, so nothing else measures it; it is measured here with the
			// list's own specs.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// Layout puts the header back at the top and then reapplies the state for the first
			// visible row.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * 按第一个可见项的位置摆放固定标题
	 */
	public void configureHeaderView(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}
		switch (pinnedAdapter.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			headerVisible = false;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			pinnedAdapter.configurePinnedHeader(headerView, position);
			// The header is laid out again only when its position actually changes.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// With no rows on screen there is nothing to push against, so the header is hidden.
			if (firstView == null) {
				headerVisible = false;
				break;
			}
			int bottom = firstView.getBottom();
			// With headerHeight 40 and a first row whose bottom is at 25, y is -15 and the header
			// slides up by 15 px. Once the row's bottom is 40 or more, y is 0.
			int y = bottom < headerHeight ? bottom - headerHeight : 0;
			pinnedAdapter.configurePinnedHeader(headerView, position);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// The header is drawn after the rows so it covers the top of the list.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
