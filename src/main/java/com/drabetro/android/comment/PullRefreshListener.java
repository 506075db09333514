/*
 * Starts a CommentLoadTask for either refresh direction, first setting host.isRefresh to true for
 * pull-down and false for pull-up. With no network it sends code 22 instead, so the handler closes
 * the refresh states.
 */
package com.drabetro.android.comment;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener<ListView> {
	final DrabeTroCyComment host;

	PullRefreshListener(DrabeTroCyComment host) {
		this.host = host;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			//判断为刷新
			host.isRefresh = true;
			new CommentLoadTask(host).execute();
		} else {
			CommonUtils.sendMessage(host.handler, 22);
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			host.isRefresh = false;
			new CommentLoadTask(host).execute();
		} else {
			CommonUtils.sendMessage(host.handler, 22);
		}
	}
}
