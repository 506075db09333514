/*
 * Loads one page of media items for MediaListFragment on a background thread and reports back
 * through the fragment's handler. fetchData branches on isRefreshing. A full reload fetches the
 * first page, posts 257 to replace the list, rewrites the cached list in the database, and sets
 * the adapter to page 2. A next-page load posts 256 to append. Both paths set hasMore, and
 * onPostExecute then closes the refresh indicators and posts 0.
 */
package com.drabetro.view.drag;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class MediaLoadTask extends AsyncTask<Void, Void, String[]> {

	final MediaListFragment fragment;

	MediaLoadTask(MediaListFragment listFragment) {
		fragment = listFragment;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String[] result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected void showResult(String[] response) {
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setHasMoreData(fragment.hasMore);

		fragment.updateRefreshTime();

		CommonUtils.sendMessage(fragment.handler, 0);

		super.onPostExecute(response);
	}

	protected String[] fetchData(Void... params) {
		if (!fragment.isRefreshing) {

			try {
				List<BaseModel> newsItems = fragment.adapter.loadNextPage(null);

				if (!CommonUtils.isEmptyValue(newsItems) && newsItems.size() > 0) {
					CommonUtils.sendMessageWithObj(fragment.handler, 256, newsItems);

					StatusInfo status = DbFacade.getRefreshInfo(fragment.activity, fragment.categoryId, fragment.appName);

					// A next-page load takes hasMore from isSelected, but a full reload takes it
					// from isEnabled; an empty page or a NoMoreDataException ends paging.
					fragment.hasMore = status.isSelected();
				} else {
					fragment.hasMore = false;
				}
			} catch (NoMoreDataException nmd) {
				nmd.printStackTrace();
				fragment.hasMore = false;
			}

		} else {
			try {
				List<BaseModel> newsItems = fragment.adapter.loadFirstPage(null);

				StatusInfo status = DbFacade.getRefreshInfo(fragment.activity, fragment.categoryId, fragment.appName);

				CommonUtils.sendMessageWithObj(fragment.handler, 257, newsItems);

				DbFacade.replaceActionsList(fragment.activity, newsItems, fragment.categoryId, fragment.categoryName,
						fragment.appName);

				fragment.hasMore = status.isEnabled();
				fragment.adapter.setPage(2);
			} catch (Exception e) {
				// Any failure of the full reload posts 4 and leaves the current items unchanged.
				CommonUtils.sendMessage(fragment.handler, 4);
			}
		}

		return null;
	}
}
