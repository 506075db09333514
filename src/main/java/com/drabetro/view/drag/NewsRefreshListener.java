/*
 * Starts a LoadChannelsTask for NewsListFragment when the list is pulled. It first sets
 * isRefreshing to true on pull-down and false on pull-up, so showEmptyState can tell a full reload
 * from a next page. Offline, it posts code 8, which shows a toast and the failure state and closes
 * both refresh indicators.
 */
package com.drabetro.view.drag;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.OnRefreshListener;

class NewsRefreshListener implements OnRefreshListener<ListView> {

	final NewsListFragment fragment;

	NewsRefreshListener(NewsListFragment listFragment) {
		fragment = listFragment;
	}

	// pull down: reload the list from the start
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			fragment.isRefreshing = true;
			LoadChannelsTask task = new LoadChannelsTask(fragment);
			task.execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}

	}

	// pull up: load the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			fragment.isRefreshing = false;
			LoadChannelsTask task = new LoadChannelsTask(fragment);
			task.execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}
}
