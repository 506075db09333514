/*
 * Lays out picture items in two equal-weight vertical columns. Each new item goes to the shorter
 * column. As items are drawn, ItemPreDrawListener records each item's rectangle in itemRects and
 * grows maxBottom. computeRows slices that height into bands of rowHeight pixels and lists the
 * items that touch each band, and ImageLoaderThread uses those lists to load or free bitmaps.
 * computeScroll turns the scroll offset into a band index and reports it to the PageScrollListener
 * set with setEvent. setScrollView and setEvent must be called before scrolling begins.
 */
package com.drabetro.picture;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import com.drabetro.android.R;

public class InfosListLayout extends LinearLayout {

	private Context context;
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	/**
	 * Running sums of the tag heights placed in each column, before the doubling applied to layout
	 * params.
	 */
	int leftHeight = 0;
	int rightHeight = 0;

	public int count;
	private int lastRow = 0;
	private List<List<View>> rowViews;
	private List<View> itemViews;
	List<Rect> itemRects;

	/**
	 * Largest item bottom seen so far. Divided by rowHeight, it gives the number of bands.
	 */
	int maxBottom = 0;
	int rowHeight = 0;
	int columnWidth = 0;
	public PicAdapter adapter;
	private ScrollView scrollView;
	private int currentRow = 0;
	private PageScrollListener listener;
	private boolean firstLayout = true;
	boolean scrollable = false;
	/**
	 * Cleared while bands are being recomputed and set again after setAdapter adds items. It is
	 * passed to the listener as the rowsReady argument.
	 */
	private boolean layoutReady = false;
	private boolean needsInit = false;

	public InfosListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rowViews = new ArrayList<List<View>>();
		itemViews = new ArrayList<View>();
		itemRects = new ArrayList<Rect>();
		setOrientation(LinearLayout.HORIZONTAL);
		needsInit = true;
	}

	// Groups the item views into horizontal bands of rowHeight pixels
	public List<List<View>> computeRows() {
		// Locked on itemRects so the loader thread and the UI thread do not rebuild rowViews at
		// the same time. The same list object is always returned, so callers see it refilled
		// later.
		synchronized (itemRects) {
			layoutReady = false;
			rowViews.clear();
			if (itemRects.size() != 0) {
				// With maxBottom 2500 and rowHeight 1000, ceil gives 3 bands: 0-1000, 1000-2000
				// and 2000-3000.
				int rowCount = (int) Math.ceil((double) maxBottom / (double) rowHeight);
				List<Rect> rows = new ArrayList<Rect>();
				for (int i = 0; i < rowCount; i++) {
					rows.add(new Rect(0, rowHeight * i, columnWidth, rowHeight * i + rowHeight));
					List<View> sub = new ArrayList<View>();
					for (int n = 0; n < itemRects.size(); n++) {
						// An item that crosses a band edge is added to every band it overlaps, so
						// one view can appear in two rows.
						if (Rect.intersects(itemRects.get(n), rows.get(i)) || itemRects.get(n).contains(rows.get(i))) {
							sub.add(itemViews.get(n));
						}
					}
					rowViews.add(sub);
				}
			}
		}
		return rowViews;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// The rowHeight check avoids division by zero. For example, a scroll of 2350 with
		// rowHeight 1000 gives row 2. The listener is notified on every scroll computation, not
		// only when the row changes.
		if (scrollable && rowHeight != 0) {
			currentRow = scrollView.getScrollY() / rowHeight;
			listener.onPageScrolled(currentRow, lastRow, layoutReady);
			lastRow = currentRow;
		}
	}

	public int getCount() {
		return count;
	}

	public void setAdapter(PicAdapter picAdapter) {

		// The two columns are built only once. Later calls append to the existing columns.
		if (needsInit) {
			leftColumn = new LinearLayout(this.context);
			leftHeight = 0;
			rightHeight = 0;
			LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			leftColumn.setOrientation(LinearLayout.VERTICAL);
			leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
			leftColumn.setLayoutParams(leftLayoutParams);
			rightColumn = new LinearLayout(this.context);
			LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			rightColumn.setLayoutParams(rightLayoutParams);
			addView(leftColumn);
			addView(rightColumn);
			needsInit = false;
		}

		this.adapter = picAdapter;

		// Each call appends every adapter item again, and count and itemViews keep growing across
		// pages.
		for (int i = 0; i < this.adapter.getCount(); i++) {
			count = count + 1;
			View v = picAdapter.getView(i, null, null);
			int viewHeight = (Integer) v.getTag(R.dimen.view_height);
			int viewWidth = (Integer) v.getTag(R.dimen.view_width);
			itemViews.add(v);
			// Item size comes from the width and height tags, doubled.
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(viewWidth * 2, viewHeight * 2);
			if (count == 0) {
				leftHeight = viewHeight;
				leftColumn.addView(v, itemLayoutParams);
			} else {
				// Each item goes into the currently shorter column
				if (leftHeight > rightHeight) {
					rightHeight = rightHeight + viewHeight;
					rightColumn.addView(v, itemLayoutParams);
				} else {
					leftHeight = leftHeight + viewHeight;
					leftColumn.addView(v, itemLayoutParams);
				}
			}

			// Records the item's rectangle on its first draw.
			v.getViewTreeObserver().addOnPreDrawListener(new ItemPreDrawListener(this, v));

		}

		// The layout-wide pre-draw listener is registered only on the first call.
		if (firstLayout) {
			ViewTreeObserver obsr = this.getViewTreeObserver();
			obsr.addOnPreDrawListener(new LayoutPreDrawListener(this));
			firstLayout = false;
		}

		// The holder is emptied so that a later delivery without new items is not added twice.
		ItemHolder holder = ((ContentActivity) context).listHolder;
		holder.setItems(null);
		layoutReady = true;

	}

	public void setEvent(PageScrollListener obj) {
		this.listener = obj;
	}

	public void setScrollView(ScrollView v) {
		this.scrollView = v;
	}
}
