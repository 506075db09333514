/*
 * Pull-to-refresh listener for search results. When online, pulling down sets firstLoad to true
 * and pulling up sets it to false, then a new SearchNewsTask runs. When offline, both gestures
 * post message 4, which shows a notice through the handler.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class SearchNewsRefreshListener implements OnRefreshListener<ListView>{
    final DrabeTroSearchNews searchActivity;

    SearchNewsRefreshListener(DrabeTroSearchNews news){
        searchActivity = news;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> mPullToRefreshListView) {
        if (CommonUtils.isNetworkAvailable(searchActivity.activity)) {
            // firstLoad is set before execute, so the task started for this gesture sees this
            // value.
            searchActivity.firstLoad = true;
            new SearchNewsTask(searchActivity).execute();
        } else {
            CommonUtils.sendMessage(searchActivity.handler,
                    4);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> mPullToRefreshListView) {
        if (CommonUtils.isNetworkAvailable(searchActivity.activity)) {
            searchActivity.firstLoad = false;
            new SearchNewsTask(searchActivity).execute();
        } else {
            CommonUtils.sendMessage(searchActivity.handler,
                    4);
        }

    }

}
