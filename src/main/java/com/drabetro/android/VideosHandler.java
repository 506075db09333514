/*
 * Applies UI updates to the video list screen by message code, including codes from its load task
 * and refresh listener. Every message first hides the loading bar. Code 2 reports no network and
 * ends both refresh indicators, 3 shows the placeholder only for an empty list, 4 warns and
 * re-sends 3, 5 redraws the list, 6 shows the placeholder and 11 starts a pull-down refresh.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;

class VideosHandler extends Handler {
    final DrabeTroVideos videos;

    VideosHandler(DrabeTroVideos videos) {
        this.videos = videos;
    }

    @Override
    public void handleMessage(Message msg) {
        this.videos.loadingBar.setVisibility(View.GONE);
        switch(msg.what) {
            case 2:{
                CommonUtils.showLongToast(this.videos.activity, this.videos.activity.getString(R.string.network_warn));
                this.videos.refreshListView.onPullDownRefreshComplete();
                this.videos.refreshListView.onPullUpRefreshComplete();
                this.videos.updateRefreshTime();
                break;
            }
            case 3: {
                // Placeholder visibility comes from videoList's size, so it reflects whatever the
                // last applyResult left in the list.
                if(this.videos.videoList.size() > 0) {
                    this.videos.loadingBar.setVisibility(View.GONE);
                    this.videos.placeholderImage.setVisibility(View.GONE);
                }
                else {
                    this.videos.loadingBar.setVisibility(View.GONE);
                    this.videos.placeholderImage.setVisibility(View.VISIBLE);
                }

                break;
            }
            case 4: {
                CommonUtils.showLongToast(this.videos.activity, this.videos.activity.getString(R.string.network_warn));
                // Code 3 runs as a separate, later message and recomputes the placeholder from the
                // list.
                CommonUtils.sendMessage(this.videos.handler, 3);
                break;
            }
            case 5: {
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.placeholderImage.setVisibility(View.GONE);
                this.videos.adapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                this.videos.loadingBar.setVisibility(View.GONE);
                this.videos.placeholderImage.setVisibility(View.VISIBLE);
                break;
            }
            case 11: {
                this.videos.refreshListView.doPullRefreshing(true, 50);
                break;
            }
        }
    }
}
