/*
 * Maps message codes from the live list's listeners and load task onto the live list screen. Codes
 * 0, 2 and 4 show a network error and call loadData(true); codes 3, 5 and 6 call loadData(false),
 * with 5 refreshing the adapter first; code 11 starts a pull-down refresh. Unknown codes are
 * ignored.
 */
package com.drabetro.android;

import android.os.Handler;

import com.drabetro.util.CommonUtils;

/**
 * 直播列表页面的消息处理
 */
class LivesHandler extends Handler {

	final DrabeTroLives livesActivity;

	LivesHandler(DrabeTroLives drabeTroLives) {
		this.livesActivity = drabeTroLives;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 0:
			CommonUtils.showLongToast(livesActivity.activity, livesActivity.activity.getString(R.string.network_error));
			livesActivity.loadData(true);
			break;
		case 2:
			CommonUtils.showLongToast(livesActivity.activity, livesActivity.activity.getString(R.string.network_error));
			livesActivity.loadData(true);
			// A failed refresh still closes both pull headers and updates the refresh time, so the
			// list does not stay in its refreshing state.
			livesActivity.refreshView.onPullDownRefreshComplete();
			livesActivity.refreshView.onPullUpRefreshComplete();
			livesActivity.updateRefreshTime();
			break;
		case 3:
			livesActivity.loadData(false);
			break;
		case 4:
			CommonUtils.showLongToast(livesActivity.activity, livesActivity.activity.getString(R.string.network_error));
			livesActivity.loadData(true);
			break;
		case 5:
			livesActivity.adapter.notifyDataSetChanged();
			livesActivity.loadData(false);
			break;
		case 6:
			livesActivity.loadData(false);
			break;
		case 11:
			livesActivity.refreshView.doPullRefreshing(true, 50L);
			break;
		default:
			break;
		}
	}
}
