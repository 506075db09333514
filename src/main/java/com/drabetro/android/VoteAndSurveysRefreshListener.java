/*
 * Starts a VoteAndSurveysLoadTask on each pull gesture when the network is available, first
 * setting firstLoad to pick the mode: true on pull-down to reload the first page, false on pull-up
 * to fetch the next one. Offline pulls post code 2, which warns and ends both refresh indicators.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class VoteAndSurveysRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroVoteAndSurveys surveys;

    VoteAndSurveysRefreshListener(DrabeTroVoteAndSurveys surveys) {
        this.surveys = surveys;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(CommonUtils.isNetworkAvailable(this.surveys.activity)) {
            // Set before execute because the task reads firstLoad on its background thread.
            this.surveys.firstLoad = true;
            new VoteAndSurveysLoadTask(this.surveys).execute(new Void[0]);
        }
        else {
            CommonUtils.sendMessage(this.surveys.handler, 2);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(CommonUtils.isNetworkAvailable(this.surveys.activity)) {
            this.surveys.firstLoad = false;
            new VoteAndSurveysLoadTask(this.surveys).execute(new Void[0]);
        }
        else {
            CommonUtils.sendMessage(this.surveys.handler, 2);
        }
    }
}
