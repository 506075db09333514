/*
 * Applies UI updates to the vote and survey list screen by message code. Code 2 warns of no
 * network and ends both refresh indicators, 3 hides the progress bar and shows the refresh image
 * only for an empty list, 4 warns and re-sends 3, 5 hides both and redraws the list, and 11 starts
 * a pull-down refresh; any other code does nothing.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;

class VoteAndSurveysHandler extends Handler {
    final DrabeTroVoteAndSurveys surveys;

    VoteAndSurveysHandler(DrabeTroVoteAndSurveys surveys) {
        this.surveys = surveys;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                CommonUtils.showLongToast(this.surveys.activity, this.surveys.activity.getString(R.string.network_warn));
                this.surveys.pullListView.onPullDownRefreshComplete();
                this.surveys.pullListView.onPullUpRefreshComplete();
                this.surveys.updateRefreshTime();
                break;
            case 3:
                // Driven by surveyList's size, so it reflects the list as last merged by the load
                // task.
                if(this.surveys.surveyList.size() > 0) {
                    this.surveys.progressBar.setVisibility(View.GONE);
                    this.surveys.refreshImage.setVisibility(View.GONE);
                }
                else {
                    this.surveys.progressBar.setVisibility(View.GONE);
                    this.surveys.refreshImage.setVisibility(View.VISIBLE);
                }

                break;
            case 4:
                CommonUtils.showLongToast(this.surveys.activity, this.surveys.getString(R.string.network_warn));
                // Code 3 is queued behind this message and then recomputes the refresh image from
                // the list.
                CommonUtils.sendMessage(this.surveys.handler, 3);
                break;
            case 5:
                this.surveys.progressBar.setVisibility(View.GONE);
                this.surveys.refreshImage.setVisibility(View.GONE);
                this.surveys.surveyAdapter.notifyDataSetChanged();
                break;
            case 11: {
                this.surveys.pullListView.doPullRefreshing(true, 50);
                break;
            }
            default:
                break;
        }
    }
}
