/*
 * AsyncTask that loads news into NewsListFragment off the UI thread. When the fragment is not
 * refreshing, it loads the next page, posts the results with code 256 and sets hasMore from the
 * stored refresh record. When it is refreshing, it makes sure the engine exists, calls loadNews
 * and loads the first page. It then posts the results with code 257, sets hasMore and sets the
 * adapter page to 2. Afterwards, on the UI thread, it ends both pull states, applies hasMore,
 * updates the refresh time and posts 0.
 */
package com.drabetro.view.drag;

import android.content.Context;
import android.os.AsyncTask;

import com.drabetro.android.DrabeTro;
import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * 加载数据的Task
 */
class LoadChannelsTask extends AsyncTask<Void, Void, String[]> {
	final NewsListFragment host;

	LoadChannelsTask(NewsListFragment newsListFragment) {
		this.host = newsListFragment;
	}

	@Override
	protected void onPostExecute(String[] result) {
		// Both pull states are ended whichever load ran.
		host.refreshListView.onPullDownRefreshComplete();
		host.refreshListView.onPullUpRefreshComplete();
		boolean hasMoreData = host.hasMore;
		host.refreshListView.setHasMoreData(hasMoreData);
		host.updateRefreshTime();

		CommonUtils.sendMessage(host.handler, 0);
		super.onPostExecute(result);
	}

	@Override
	protected String[] doInBackground(Void... params) {
		// The choice between next page and first page rests only on the fragment's isRefreshing
		// flag at the time the task runs.
		if(!host.isRefreshing){
			try {
				if (false) {
					throw (NoMoreDataException) null;
				}else{
					List<BaseModel> results = host.listAdapter.loadNextPage(null);
					// A null or empty page sets hasMore to false, which stops further paging.
					if(!CommonUtils.isEmptyValue(results)&&results.size()>0){
						CommonUtils.sendMessageWithObj(host.handler, 256, results);
						
						Context context = host.activity;
						StatusInfo refreshInfo = DbFacade.getRefreshInfo(context, host.categoryId, "app:news");
						
						// The next-page path takes hasMore from isSelected of the refresh record,
						// while the first-page path uses isEnabled.
						host.hasMore = refreshInfo.isSelected();
					}else{
						host.hasMore = false;
					}

				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
				host.hasMore = false;
			}
		}else{
			if (CommonUtils.isEmptyValue(DrabeTro.getEngine())) {
				((DrabeTro) host.activity.getApplicationContext()).initEngine();
			}
			host.loadNews();
			try {
				List<BaseModel> results = host.listAdapter.loadFirstPage(null);
				StatusInfo refreshInfo = null;
				Context context = host.activity;
				refreshInfo = DbFacade.getRefreshInfo(context, host.categoryId, "app:news");
				// hasMore and the page number change only when the first page has results;
				// otherwise they keep their earlier values, and any exception here is dropped.
				if(!CommonUtils.isEmptyValue(results)&&results.size()>0){
					CommonUtils.sendMessageWithObj(host.handler, 257, results);
					host.hasMore = refreshInfo.isEnabled();
					host.listAdapter.setPage(2);
				}
			} catch (Exception e) {
			}
		}
		// Results reach the fragment through the handler messages, not through this return value.
		return null;
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	}
}
