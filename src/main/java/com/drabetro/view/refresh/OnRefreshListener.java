package com.drabetro.view.refresh;

import android.view.View;

/**
 * 下拉刷新与上拉加载的回调
 */
public interface OnRefreshListener<V extends View> {

	/** 下拉刷新：重新加载第一页 */
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	/** 上拉或滚动到底：加载下一页 */
	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
