/*
 * Starts a LoadTopicTask for each pull gesture, after setting topic.refreshEnabled to pick the
 * task's branch. Pull-down sets true to reload slides and the first page; pull-up sets false to
 * append the next page. Without network it posts code 2, which completes both refresh directions
 * and shows a toast.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

/**
 * 专题Refresh
 */
 class SpTopicRefreshListener implements OnRefreshListener<ListView> {

    final DrabeTroSpTopic topic;

     SpTopicRefreshListener(DrabeTroSpTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        if(CommonUtils.isNetworkAvailable(topic.activity)){
            topic.refreshEnabled = true;
            LoadTopicTask task = new LoadTopicTask(topic);
            task.execute();
        }else{
            CommonUtils.sendMessage(topic.handler, 2);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        if(CommonUtils.isNetworkAvailable(topic.activity)){
            topic.refreshEnabled = false;
            LoadTopicTask task = new LoadTopicTask(topic);
            task.execute();
        }else{
            CommonUtils.sendMessage(topic.handler, 2);
        }
    }

}
