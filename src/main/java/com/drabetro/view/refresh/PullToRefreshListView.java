/*
 * List version of the pull container: the list is the content and reports its own top and bottom,
 * and the next page loads through a footer view inside the list while the container's footer stays
 * off. List scroll events reach this class first; when the list stops or flings at its end with
 * more data, loading starts, then the event goes on to the caller's listener.
 */
package com.drabetro.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 可下拉刷新的列表：滚动到底时自动加载下一页，没有更多数据时在底部提示
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements
		OnScrollListener {
	private FooterLoadingLayout loadMoreFooter;
	private OnScrollListener scrollListener;
	private boolean hasMoreData = true;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullLoadEnabled(false);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// This class is the list's scroll listener; the caller's listener is set through
		// setOnScrollListener and forwarded to.
		listView.setOnScrollListener(this);
		return listView;
	}

	/** 列表自身的滚动监听，由本类转发 */
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setScrollLoadEnabled(boolean enabled) {
		super.setScrollLoadEnabled(enabled);
		if (enabled) {
			if (loadMoreFooter == null) {
				loadMoreFooter = new FooterLoadingLayout(getContext());
				// Created once and added as a non-selectable list footer; later calls only toggle
				// its visibility.
				getRefreshableView().addFooterView(loadMoreFooter, null, false);
			}
			loadMoreFooter.setVisibility(View.VISIBLE);
		} else if (loadMoreFooter != null) {
			loadMoreFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public LoadingLayout getFooterLoadingLayout() {
		if (isScrollLoadEnabled()) {
			return loadMoreFooter;
		}
		return super.getFooterLoadingLayout();
	}

	public boolean hasMoreData() {
		return hasMoreData;
	}

	/** 设置是否还有下一页；没有时底部显示已到底 */
	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// Both footers get the same state, so whichever one is in use shows it.
		int state = hasMoreData ? LoadingLayout.STATE_RESET : LoadingLayout.STATE_NO_MORE_DATA;
		if (loadMoreFooter != null) {
			loadMoreFooter.setState(state);
		}
		footerLayout.setState(state);
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		if (loadMoreFooter != null) {
			loadMoreFooter.setState(LoadingLayout.STATE_REFRESHING);
		}
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (loadMoreFooter != null) {
			// The list footer ends in reset, or in no-more-data if setHasMoreData(false) came
			// first.
			loadMoreFooter.setState(hasMoreData ? LoadingLayout.STATE_RESET
					: LoadingLayout.STATE_NO_MORE_DATA);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// An unset or empty list, or one with no child views, can always be pulled down.
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Ready once the last or second-to-last position is visible and the last visible child's
		// bottom is within the list's bottom padding; with 20 items, last visible 18 passes the
		// first check.
		int lastItemPosition = adapter.getCount() - 1;
		int lastVisiblePosition = listView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition - 1) {
			// The index is capped at the last child so it stays within the laid-out children.
			int childIndex = Math.min(lastVisiblePosition - listView.getFirstVisiblePosition(),
					listView.getChildCount() - 1);
			View lastChild = listView.getChildAt(childIndex);
			if (lastChild != null) {
				return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
			}
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// startLoading ignores calls while a load runs, so repeated scroll events start one load.
		if (isScrollLoadEnabled() && hasMoreData
				&& (scrollState == OnScrollListener.SCROLL_STATE_IDLE
						|| scrollState == OnScrollListener.SCROLL_STATE_FLING)
				&& isReadyForPullUp()) {
			startLoading();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
