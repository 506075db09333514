/*
 * Loads pages for SpecialPageFragment in the background, like VideoLoadTask but for the
 * "app:special" list. A pull-down refresh first fetches banner slides and replaces the stored
 * ones, sending 2, or sending 5 when none came back. Then, even if the banner request failed, it
 * loads the first page, sends it as 257, stores it and resets paging to page 2. Loading more
 * appends the next page as 256. onPostExecute ends the refresh indicators on the UI thread and
 * sends 0.
 */
package com.drabetro.view.drag;

import android.os.AsyncTask;

import com.drabetro.android.DrabeTro;
import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class SpecialLoadTask extends AsyncTask<Void, Void, String[]> {
	final SpecialPageFragment owner;

	SpecialLoadTask(SpecialPageFragment fragment){
    	this.owner = fragment;
    }
	
	@Override
	protected void onPostExecute(String[] result){
		// 处理上拉加载数据结束的效果,并且处理上拉加载更多是否有数据
		owner.refreshListView.onPullDownRefreshComplete();
		owner.refreshListView.onPullUpRefreshComplete();
		// hasMoreData was written in doInBackground, and AsyncTask runs onPostExecute only after
		// that completes.
		owner.refreshListView.setHasMoreData(owner.hasMoreData);
		// 更新刷新时间标签
		owner.updateLastUpdatedLabel();
		
		CommonUtils.sendMessage(owner.handler, 0);
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String[] doInBackground(Void... params) {
		if (!owner.isRefresh) {
			try {
				// 加载更多数据
				List<BaseModel> list = owner.listAdapter.loadNextPage(null);
				if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
					// 上拉加载更多
					CommonUtils.sendMessageWithObj(owner.handler, 256,
							list);
					// 查询是否还有更多数据
					StatusInfo refreshInfo = DbFacade.getRefreshInfo(owner.activity,
							owner.categoryId, "app:special");
					// After an append, the stored status's selected flag decides whether more
					// pages remain. After a refresh, its enabled flag is used instead.
					owner.hasMoreData = refreshInfo.isSelected();
				} else {
					// 没有更多数据
					owner.hasMoreData = false;
				}
			} catch (NoMoreDataException e) {
				owner.hasMoreData = false;
				e.printStackTrace();
			}
		} else {
			// 下拉刷新
			try {
				// 加载banner数据
				owner.galleryItems = DrabeTro.getEngine().getSpecialSlideByClass(owner.activity, "", owner.categoryId);
				
				// Stored slides are deleted before the result is checked, so an empty response
				// leaves no slides stored.
				DbFacade.deleteSpecialSlides(owner.activity, owner.categoryId);
				if (owner.galleryItems.size() > 0) {
					DbFacade.replaceSpecialSlides(owner.activity, owner.galleryItems, owner.categoryId,
								"app:special");
					CommonUtils.sendMessage(owner.handler, 2);
				} else {
					// 没有banner数据
					CommonUtils.sendMessage(owner.handler, 5);
					owner.galleryItems = new ArrayList<>();
				}
				
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// This sits in finally so the list still refreshes when the banner request throws.
				try {
					// 获取最新数据
					List<BaseModel> list = owner.listAdapter.loadFirstPage(null);
					StatusInfo refreshInfo = DbFacade.getRefreshInfo(owner.activity, owner.categoryId,
							"app:special");
					if (!CommonUtils.isEmptyValue(list) && list.size() > 0) {
						// 下拉刷新
						CommonUtils.sendMessageWithObj(owner.handler, 257,
								list);
						// 更新数据
						DbFacade.replaceSpecials(owner.activity, list, owner.categoryId, owner.categoryName);
						// hasMoreData and the page are updated only for a non-empty first page. An
						// empty page or an exception leaves the old list, flag and page unchanged.
						owner.hasMoreData = refreshInfo.isEnabled();
						// 加载成功后改变页数
						owner.listAdapter.setPage(2);
					}
				} catch(Exception e) {
				}
			}
		}
		return null;
	}
}
