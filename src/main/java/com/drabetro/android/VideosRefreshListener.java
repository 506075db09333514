/*
 * Starts a VideosLoadTask on each pull gesture on the video list when the network is up, first
 * setting refreshEnabled to choose the mode: true on pull-down to reload the first page, false on
 * pull-up to fetch the next one. Without a network it posts code 2, which warns and ends both
 * refresh indicators.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class VideosRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroVideos videos;

    VideosRefreshListener(DrabeTroVideos videos) {
        this.videos = videos;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(CommonUtils.isNetworkAvailable(this.videos.activity)) {
            // Set before execute because the task reads the flag on its background thread.
            this.videos.refreshEnabled = true;
            new VideosLoadTask(this.videos).execute(new Void[0]);
        }
        else {
            CommonUtils.sendMessage(this.videos.handler, 2);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(CommonUtils.isNetworkAvailable(this.videos.activity)) {
            this.videos.refreshEnabled = false;
            new VideosLoadTask(this.videos).execute(new Void[0]);
        }
        else {
            CommonUtils.sendMessage(this.videos.handler, 2);
        }
    }
}
