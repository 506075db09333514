/*
 * Runs one page load for CategoryListFragment off the main thread and reports back through the
 * fragment's handler. doInBackground picks the first or the next page from fragment.isRefresh,
 * posts the rows as message 0x101 or 0x100, and sets hasMoreData. onPostExecute then ends the pull
 * indicators and posts message 0. That message arrives after the rows message, because both go
 * through the same handler queue.
 */
package com.drabetro.view.drag;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class CategoryLoadTask extends AsyncTask<Void, Void, String[]> {
	final CategoryListFragment fragment;

	CategoryLoadTask(CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	protected String[] loadInBackground(final Void... params) {
		// load data if necessary
		String[] files = null;
		// Pull-up: an empty page or a NoMoreDataException sets hasMoreData to false; a non-empty
		// page takes it from the stored refresh info for this category.
		if (!fragment.isRefresh) {
			try {
				List<BaseModel> current_list = fragment.adapter.loadNextPage(null);
				if (!CommonUtils.isEmptyValue(current_list) && current_list.size() > 0) {
					CommonUtils.sendMessageWithObj(fragment.handler, 0x100, current_list);
					StatusInfo refreshInfo = DbFacade.getRefreshInfo(fragment.activity, fragment.categoryId, "app:picture");
					fragment.hasMoreData = refreshInfo.isSelected();
				} else {
					fragment.hasMoreData = false;
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
				fragment.hasMoreData = false;
			}
		} else {
			// Pull-down: a non-empty first page replaces the list, rewrites the cached pictures
			// for the category, takes hasMoreData from the refresh info and sets the adapter page
			// to 2. An empty page changes nothing, and any exception posts the network warning
			// (message 4).
			try {
				List<BaseModel> current_list = fragment.adapter.loadFirstPage(null);
				StatusInfo refreshInfo = DbFacade.getRefreshInfo(fragment.activity, fragment.categoryId, "app:picture");
				if (!CommonUtils.isEmptyValue(current_list) && current_list.size() > 0) {
					CommonUtils.sendMessageWithObj(fragment.handler, 0x101, current_list);
					// 更新数据库
					DbFacade.replaceGroupPics(fragment.activity, current_list, fragment.categoryId, fragment.categoryName);
					fragment.hasMoreData = refreshInfo.isEnabled();
					fragment.adapter.setPage(2);
				}
			} catch (Exception e) {
				CommonUtils.sendMessage(fragment.handler, 4);
			}
		}
		return files;

	}

	/**
	 * Runs on the main thread from onPostExecute after each load that isn't cancelled, whether or
	 * not it found rows, so both pull indicators end and the adapter redraws through message 0.
	 */
	protected void finishLoad(final String[] result) {
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
		fragment.updateLastUpdatedLabel();
		CommonUtils.sendMessage(fragment.handler, 0);
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(final Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(final String[] result) {
		finishLoad(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
