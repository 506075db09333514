/*
 * Turns a pull on the fragment's list into a CategoryLoadTask. It sets isRefresh first (true for
 * pull-down, false for pull-up) so the task knows whether to fetch the first or the next page.
 * With no network it posts message 8, which ends the pull and shows the warning.
 */
package com.drabetro.view.drag;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class CategoryListRefreshListener implements OnRefreshListener<ListView> {
	final CategoryListFragment fragment;

	CategoryListRefreshListener(CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// init data to refresh data
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			// Set before execute, because the task reads it on its background thread.
			fragment.isRefresh = true;
			new CategoryLoadTask(fragment).execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			fragment.isRefresh = false;
			new CategoryLoadTask(fragment).execute();
		} else {
			CommonUtils.sendMessage(fragment.handler, 8);
		}
	}
}
