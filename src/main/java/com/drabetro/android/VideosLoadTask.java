/*
 * Loads a page of videos in the background and merges it into the video screen's list on the UI
 * thread. The screen's refreshEnabled flag, set by the refresh listener before execute, picks the
 * mode: pull-down fetches the first page and replaces the list when its newest item changed,
 * pull-up fetches the next page and appends it. Results pass from loadData to applyResult through
 * pendingList and nextList.
 */
package com.drabetro.android;

import android.os.AsyncTask;

import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.StatusInfo;
import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;

import java.util.List;

class VideosLoadTask extends AsyncTask<Void, Void, String[]> {
    final DrabeTroVideos videos;
    /**
     * First-page results that replace the whole list; null leaves the list as it is.
     */
    private List<BaseModel> pendingList;
    /**
     * Next-page results to append; null when a pull-up returned nothing or failed.
     */
    private List<BaseModel> nextList;

    VideosLoadTask(DrabeTroVideos videos) {
        this.videos = videos;
    }

    /**
     * Runs from onPostExecute, so the list and views are changed on the UI thread after loadData
     * has finished.
     */
    protected void applyResult(String[] result) {
        if(this.pendingList != null) {
            this.videos.videoList.clear();
            // Clearing, then inserting at 0, replaces the list; nulling the field keeps the same
            // page from being applied twice.
            this.videos.videoList.addAll(0, this.pendingList);
            this.pendingList = null;
        }
        if(this.nextList != null) {
            this.videos.videoList.addAll(this.nextList);
        }
        this.videos.adapter.notifyDataSetChanged();
        CommonUtils.sendMessage(this.videos.handler, 3);
        this.videos.refreshListView.onPullDownRefreshComplete();
        this.videos.refreshListView.onPullUpRefreshComplete();
        // An empty or failed pull-up left loadEnabled false, which tells the list view there is
        // nothing more to load.
        this.videos.refreshListView.setHasMoreData(this.videos.loadEnabled);
        this.videos.updateRefreshTime();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String[] loadData(Void[] params) {
        if(!this.videos.refreshEnabled) {
            try {
                List<BaseModel> newsList = this.videos.adapter.loadNextPage(null);
                if(!CommonUtils.isEmptyValue(newsList) && newsList.size() > 0) {
                    this.nextList = newsList;
                    // Whether more pages exist comes from the stored refresh info for key
                    // app:video, not from the page itself.
                    StatusInfo statusInfo = DbFacade.getRefreshInfo(this.videos.activity, -1, "app:video");
                    this.videos.loadEnabled = statusInfo.isSelected();
                }
                else {
                    this.videos.loadEnabled = false;
                }
            } catch (NoMoreDataException e) {
                this.videos.loadEnabled = false;
                e.printStackTrace();
            }
        }
        else {
        	try {
                List<BaseModel> weibo1List = this.videos.loadVideos();
                List<BaseModel> weibo2List = this.videos.adapter.loadFirstPage(null);
                StatusInfo statusInfo = DbFacade.getRefreshInfo(this.videos.activity, -1, "app:video");
                int size = weibo2List.size();
                if(!CommonUtils.isEmptyValue(weibo2List) && size > 0) {
                    // Example: the current list starts with id 10; a fetched page starting with 12
                    // replaces it, while one starting with 10 leaves pendingList null, so
                    // applyResult only redraws and loadEnabled keeps its old value.
                    if(weibo1List.size() > 0) {
                        // Replace the list only when the newest item differs from the current one
                        VideoItem weibo2 = (VideoItem)weibo2List.get(0);
                        VideoItem weibo3 = (VideoItem)weibo1List.get(0);
                        if(weibo2.getContentId() != weibo3.getContentId()) {
                            this.pendingList = weibo2List;
                            this.videos.loadEnabled = statusInfo.isSelected();
                            this.videos.adapter.setPageIndex(2);
                        }
                    }
                    else {
                        this.pendingList = weibo2List;
                        this.videos.loadEnabled = statusInfo.isSelected();
                        this.videos.adapter.setPageIndex(2);
                    }

                }
                else {
                    // An empty first page or a NoMoreDataException only posts code 3 for the
                    // placeholder; the list is left alone.
                    CommonUtils.sendMessage(this.videos.handler, 3);
                }
            } catch (NoMoreDataException e) {
            	CommonUtils.sendMessage(this.videos.handler, 3);
            }
        }

        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        applyResult(result);
    }
}
