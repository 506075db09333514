/*
 * Starts a new LivesLoadTask for each pull gesture while the network is up. Pull-down sets
 * isFirstLoad true to reload the first page, and pull-up sets it false to append the next page.
 * Without a network it posts code 2, which shows an error and closes both refresh headers.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

/**
 * 直播列表的下拉刷新与上拉加载监听
 */
class LivesRefreshListener implements OnRefreshListener<ListView> {

	final DrabeTroLives livesActivity;

	LivesRefreshListener(DrabeTroLives drabeTroLives) {
		this.livesActivity = drabeTroLives;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(livesActivity.activity)) {
			// The flag is set on the shared screen before the task starts, because the task reads
			// it in the background.
			livesActivity.isFirstLoad = true;
			LivesLoadTask loadTask = new LivesLoadTask(livesActivity);
			loadTask.execute();
		} else {
			CommonUtils.sendMessage(livesActivity.handler, 2);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(livesActivity.activity)) {
			livesActivity.isFirstLoad = false;
			LivesLoadTask loadTask = new LivesLoadTask(livesActivity);
			loadTask.execute();
		} else {
			CommonUtils.sendMessage(livesActivity.handler, 2);
		}
	}

}
