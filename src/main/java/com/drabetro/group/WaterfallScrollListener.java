/*
 * The waterfall's loader. fetchPage gets one page of pictures from the server on a worker thread,
 * appends them to the activity's items and tells WaterPullHandler (2 for the first page, 4 for a
 * later one, 3/6 when none came, 5 on failure). As a ScrollListener it lays out the next page, or
 * fetches one, when the scroll view rests at the bottom, and on every scroll it keeps bitmaps only
 * for the rows within about three screens of the visible part: rows that leave that band are
 * recycled and rows that come back are loaded again. Per column, columnStates holds the first row
 * with a bitmap, lastRowPerColumn the last one, rowCounts the last row laid out and rowBottoms
 * each row's bottom edge.
 */
package com.drabetro.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;

import java.util.List;

class WaterfallScrollListener implements ScrollListener {

	final WaterPullActivity activity;

	WaterfallScrollListener(WaterPullActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches server page page unless a fetch is already running.
	 */
	void fetchPage(final int page) {
		if (WaterPullActivity.isLoading) {
			return;
		}
		WaterPullActivity.isLoading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				int what;
				try {
					List<PhotoNews> list = DrabeTro.getEngine().getPictureList(activity, page, "");
					if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
						activity.items.addAll(list);
						activity.pageCount = page;
						what = page == 1 ? 2 : 4;
					} else {
						what = page == 1 ? 3 : 6;
					}
				} catch (Exception e) {
					e.printStackTrace();
					what = 5;
				}
				WaterPullActivity.isLoading = false;
				CommonUtils.sendMessage(activity.handler, what);
			}
		}).start();
	}

	@Override
	public void onBottom() {
		if (activity.isLoadingMore) {
			return;
		}
		if ((activity.startPage + 1) * activity.pageSize < activity.items.size()) {
			activity.loadItems(++activity.startPage, activity.pageSize);
		} else if (CommonUtils.isNetworkAvailable(activity)) {
			activity.isLoadingMore = true;
			fetchPage(activity.pageCount + 1);
		}
	}

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		int screen = activity.scrollView.getMeasuredHeight();
		if (activity.columns == null) {
			return;
		}
		for (int k = 0; k < activity.columns.size(); k++) {
			if (activity.rowCounts[k] < 0) {
				continue;
			}
			LinearLayout column = activity.columns.get(k);
			if (y > oldY) {
				// Scrolling down: load the next row below once it is within three screens, and
				// free the top row once it is more than two screens above.
				int next = Math.min(activity.lastRowPerColumn[k] + 1, activity.rowCounts[k]);
				if (activity.rowBottoms[k].get(next) <= y + 3 * screen) {
					reload(column, next);
					activity.lastRowPerColumn[k] = next;
				}
				int top = activity.columnStates[k];
				if (top < activity.lastRowPerColumn[k] && activity.rowBottoms[k].get(top) < y - 2 * screen) {
					recycle(column, top);
					activity.columnStates[k] = top + 1;
				}
			} else {
				// Scrolling up: the same in the other direction.
				int bottom = activity.lastRowPerColumn[k];
				if (bottom > activity.columnStates[k] && activity.rowBottoms[k].get(bottom) > y + 3 * screen) {
					recycle(column, bottom);
					activity.lastRowPerColumn[k] = bottom - 1;
				}
				int previous = Math.max(activity.columnStates[k] - 1, 0);
				if (activity.rowBottoms[k].get(previous) >= y - 2 * screen) {
					reload(column, previous);
					activity.columnStates[k] = previous;
				}
			}
		}
	}

	private FlowView flowViewAt(LinearLayout column, int row) {
		View cell = column.getChildAt(row);
		if (cell == null) {
			return null;
		}
		ViewGroup content = (ViewGroup) cell.findViewById(R.id.content);
		return (FlowView) content.getChildAt(0);
	}

	private void reload(LinearLayout column, int row) {
		FlowView view = flowViewAt(column, row);
		if (view != null && view.bitmap == null) {
			view.startFlowTagLoad();
		}
	}

	private void recycle(LinearLayout column, int row) {
		FlowView view = flowViewAt(column, row);
		if (view != null) {
			view.recycleBitmap();
		}
	}
}
