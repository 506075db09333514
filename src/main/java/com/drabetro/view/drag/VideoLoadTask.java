/*
 * Loads a page of videos for ChannelFragment off the UI thread and posts it to the fragment's
 * handler. When appending, it sends the next page as 256. When refreshing, it sends the first page
 * as 257, replaces the stored videos and resets paging to page 2. It computes hasMoreData, which
 * onPostExecute applies to the list before ending both refresh indicators and sending 0.
 */
package com.drabetro.view.drag;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.List;

class VideoLoadTask extends AsyncTask<Void, Void, String[]> {
	final ChannelFragment fragment;
	
	VideoLoadTask(ChannelFragment fragment){
    	this.fragment = fragment;
    }
	
	@Override
	protected void onPostExecute(String[] result){
		// 处理上拉加载数据结束的效果,并且处理上拉加载更多是否有数据
				fragment.refreshListView.onPullDownRefreshComplete();
				fragment.refreshListView.onPullUpRefreshComplete();
				fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
				// 更新刷新时间标签
				fragment.updateLastUpdatedLabel();
				
				CommonUtils.sendMessage(fragment.handler, 0);
				super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String[] doInBackground(Void... params) {
			if (!fragment.isRefresh) {
				try {
					// 加载更多数据
					List<BaseModel> list = fragment.adapter.loadNextPage(null);
					// A null or empty page, or a NoMoreDataException, ends paging by setting
					// hasMoreData to false.
					if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
						// 上拉加载更多
						CommonUtils.sendMessageWithObj(fragment.handler, 256,
								list);
						// 查询是否还有更多数据
						StatusInfo refreshInfo = DbFacade.getRefreshInfo(fragment.activity, fragment.catId,
								"app:video");
						fragment.hasMoreData = refreshInfo.isSelected();
					} else {
						// 没有更多数据
						fragment.hasMoreData = false;
					}
				} catch (NoMoreDataException e) {
					fragment.hasMoreData = false;
					e.printStackTrace();
				}
			} else {
				// 下拉刷新
				try {
					List<BaseModel> list = fragment.adapter.loadFirstPage(null);
					StatusInfo refreshInfo = DbFacade.getRefreshInfo(fragment.activity, fragment.catId,
							"app:video");
					// 下拉刷新
					CommonUtils.sendMessageWithObj(fragment.handler, 257, list);
					// 更新数据
					DbFacade.replaceVideos(fragment.activity, list, fragment.catId, fragment.catName);
					fragment.hasMoreData = refreshInfo.isEnabled();
					// 加载成功后改变页数
					fragment.adapter.setPage(2);
				} catch (Exception e) {
					// On any failure, message 4 shows the error hint and a toast. onPostExecute
					// still runs afterwards.
					CommonUtils.sendMessage(fragment.handler, 4);
				}
			}
		return null;
	}
}
