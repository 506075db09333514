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

    VideosLoadTask(DrabeTroVideos videos) {
        this.videos = videos;
    }

    protected void applyResult(String[] result) {
        this.videos.adapter.notifyDataSetChanged();
        CommonUtils.sendMessage(this.videos.handler, 3);
        this.videos.refreshList.onPullDownRefreshComplete();
        this.videos.refreshList.onPullUpRefreshComplete();
        this.videos.refreshList.setHasMoreData(this.videos.loadEnabled);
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
                List<BaseModel> newsList = this.videos.adapter.loadMore(null);
                if(!CommonUtils.isEmptyValue(newsList) && newsList.size() > 0) {
                    this.videos.videoList.addAll(newsList);
                    StatusInfo statusInfo = DbFacade.getRefreshInfo(this.videos.activity, -40000, "app:weibo");
                    this.videos.loadEnabled = statusInfo.isSelected();
                }
                else {
                    this.videos.loadEnabled = false;
                }
            } catch (NoMoreDataException e) {
                e.printStackTrace();
            }
        }
        else {
        	try {
                List<BaseModel> weibo1List = this.videos.loadVideos();
                List<BaseModel> weibo2List = this.videos.adapter.loadLatest(null);
                StatusInfo statusInfo = DbFacade.getRefreshInfo(this.videos.activity, -40000, "app:video");
                int size = weibo2List.size();
                if(!CommonUtils.isEmptyValue(weibo2List) && size > 0) {
                    if(weibo1List.size() > 0) {
                        // Replace the list only when the newest item differs from the current one
                        VideoItem weibo2 = (VideoItem)weibo2List.get(0);
                        VideoItem weibo3 = (VideoItem)weibo1List.get(0);
                        if(!weibo2.getItemKey().equals(weibo3.getItemKey())) {
                            this.videos.videoList.clear();
                            this.videos.videoList.addAll(0, weibo2List);
                            this.videos.loadEnabled = statusInfo.hasMore();
                            this.videos.adapter.setPage(2);
                        }
                    }
                    else {
                        this.videos.videoList.clear();
                        this.videos.videoList.addAll(0, weibo2List);
                        this.videos.loadEnabled = statusInfo.hasMore();
                        this.videos.adapter.setPage(2);
                    }

                }
                else {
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
