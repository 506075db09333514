/*
 * Starts a MediaLoadTask when the list is pulled, first setting the fragment's isRefreshing: true
 * on pull-down so the task reloads from the start, and false on pull-up so it appends the next
 * page. With no network it posts code 8, which shows the failure state and ends both refresh
 * indicators.
 */
package com.drabetro.view.drag;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.PullToRefreshBase;
import com.drabetro.view.refresh.OnRefreshListener;

class MediaRefreshListener implements OnRefreshListener<ListView> {

	final MediaListFragment fragment;

	MediaRefreshListener(MediaListFragment media) {
		fragment = media;
	}

	// pull down: reload the list from the start
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			fragment.isRefreshing = true;
			MediaLoadTask task = new MediaLoadTask(fragment);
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
			MediaLoadTask task = new MediaLoadTask(fragment);
			task.execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}
}
