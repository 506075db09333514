/*
 * Turns a pull on the special page's list into a SpecialLoadTask, setting isRefresh first (true
 * for pull-down, false for pull-up). With no network it posts message 8, which ends the pull and
 * shows the warning.
 */
package com.drabetro.view.drag;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class SpecialPageRefreshListener implements OnRefreshListener<ListView> {
	final SpecialPageFragment fragment;

	SpecialPageRefreshListener(SpecialPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// init data to refresh data
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			// Set before execute, so the task can see which kind of load to run.
			fragment.isRefresh = true;
			new SpecialLoadTask(fragment).execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			fragment.isRefresh = false;
			new SpecialLoadTask(fragment).execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}
}
