/*
 * Loads the live list in the background, started by the refresh listener for pull-down
 * (isFirstLoad true) or pull-up (false). doInBackground fills the screen's shared items list and
 * loadingFlag from adapter pages, the local cache and stored refresh status. onPostExecute then
 * notifies the adapter, posts code 3, closes both headers and passes loadingFlag to
 * setHasMoreData. The String[] result is always null.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.model.VideoNews;
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * 直播列表的加载任务
 */
class LivesLoadTask extends AsyncTask<Void, Void, String[]> {

	final DrabeTroLives livesActivity;

	LivesLoadTask(DrabeTroLives drabeTroLives) {
		this.livesActivity = drabeTroLives;
	}

	/**
	 * 刷新列表
	 */
	protected void refreshList(String[] strings) {
		// This runs on the UI thread after doInBackground, so the adapter is notified once all
		// background changes to items are done.
		livesActivity.adapter.notifyDataSetChanged();
		CommonUtils.sendMessage(livesActivity.handler, 3);
		livesActivity.refreshView.onPullDownRefreshComplete();
		livesActivity.refreshView.onPullUpRefreshComplete();
		livesActivity.refreshView.setHasMoreData(livesActivity.loadingFlag);
		livesActivity.updateRefreshTime();
		super.onPostExecute(strings);
	}

	protected String[] loadLiveList(Void... arg0) {
		List<BaseModel> cachedLives = null;
		List<BaseModel> cachedData = null;
		StatusInfo statusInfo = null;
		int listItemCount = 0;

		// Pull-up branch: it appends the next page and lets the stored status decide whether more
		// pages exist. An empty page or NoMoreDataException turns paging off.
		if (livesActivity.isFirstLoad == false) {
			try {
				cachedLives = livesActivity.adapter.loadNextPage(null);
				if (!CommonUtils.isEmptyValue(cachedLives) && cachedLives.size() > 0) {
					livesActivity.items.addAll(cachedLives);
					statusInfo = DbFacade.getRefreshInfo(livesActivity.activity, -7, "app:live");
					livesActivity.loadingFlag = statusInfo.isSelected();
				} else {
					livesActivity.loadingFlag = false;
				}

			} catch (NoMoreDataException e) {
				e.printStackTrace();
				livesActivity.loadingFlag = false;
			}
		} else {
			try {
				cachedData = livesActivity.loadCachedLives();
				cachedLives = livesActivity.adapter.loadFirstPage(null);
				statusInfo = DbFacade.getRefreshInfo(livesActivity.activity, -7, "app:live");

				listItemCount = CommonUtils.isEmptyValue(cachedLives) ? 0 : cachedLives.size();
				// An empty first page posts 3 and returns early, leaving items as they were;
				// onPostExecute still runs and posts 3 a second time.
				if (CommonUtils.isEmptyValue(cachedLives) || listItemCount <= 0) {
					CommonUtils.sendMessage(livesActivity.handler, 3);
					return null;
				}

				if (cachedData.size() > 0) {
					VideoNews cacheTitleNews = (VideoNews) cachedLives.get(0);
					VideoNews cacheLastLogNews = (VideoNews) cachedData.get(0);
					String cacheTitleCategroy = cacheTitleNews.getCategory();
					String cacheLastLogCategory = cacheLastLogNews.getCategory();
					// The list is replaced only when the categories of the first fresh item and
					// the first cached item differ. For example, cached "a" and fresh "a" keep the
					// current items; fresh "b" swaps in the new page and sets paging to page 2.
					if (!cacheTitleCategroy.equals(cacheLastLogCategory)) {
						livesActivity.items.clear();
						livesActivity.items.addAll(0, cachedLives);
						livesActivity.loadingFlag = statusInfo.isEnabled();
						// Page 1 has just been loaded, so the next pull-up asks for page 2.
						livesActivity.adapter.setPage(2);
					}
				} else {
					livesActivity.items.clear();
					livesActivity.items.addAll(0, cachedLives);
					livesActivity.loadingFlag = statusInfo.isEnabled();
					livesActivity.adapter.setPage(2);
				}
			} catch (NoMoreDataException e) {
				CommonUtils.sendMessage(livesActivity.handler, 3);
			}
		}
		return null;
	}

	@Override
	protected String[] doInBackground(Void... arg0) {
		return loadLiveList(arg0);
	}

	@Override
	protected void onPostExecute(String[] result) {
		refreshList(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
