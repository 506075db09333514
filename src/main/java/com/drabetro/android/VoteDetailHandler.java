/*
 * Turns vote results posted by worker threads into screen updates on the main thread, reading the
 * voteDetail, options and flags held by the vote screen. Message 1 comes from VoteDetailFetcher
 * and lays out the vote by its start and end times. Messages 2 and 6 come from VoteDetailLoader
 * after a submit, and show the results or the server's text. Message 0 reports no data and message
 * 4 a network failure. The canVote and isSubmitted flags set in message 1 feed the option adapter
 * built in the same message.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.adapter.DownloadAdapter;
import com.drabetro.adapter.SelectableAdapter;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;

import java.util.Date;

class VoteDetailHandler extends Handler {
    final DrabeTroVoteDetail activity;

    VoteDetailHandler(DrabeTroVoteDetail voteDetailActivity) {
        this.activity = voteDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.dataLoader.hide();
                this.activity.voteLayout.setVisibility(View.VISIBLE);
                long startTime = this.activity.voteDetail.getStartTime();
                long endTime = this.activity.voteDetail.getEndTime();
                // Start and end times are compared in seconds, so the clock is cut down from
                // milliseconds; a start or end of 0 means that bound is not set.
                long currentTime = System.currentTimeMillis() / 1000;
                // Voting is blocked only when a start is set and still ahead: start 1000 with now
                // 900 shows the not-started text and clears canVote, which also skips the three
                // checks below.
                if (!(startTime == 0 || currentTime >= startTime)) {
                    this.activity.canVote = false;
                    this.activity.voteCount.setText(this.activity.getString(R.string.drabetro_vote_not_started));
                    this.activity.resultCount.setText(this.activity.getString(R.string.drabetro_vote_not_started));
                }
                // With no end time, the counter texts are blanked instead of showing a date.
                if (this.activity.canVote && endTime == 0) {
                    this.activity.voteCount.setText(" ");
                    this.activity.resultCount.setText(" ");
                }
                // Open vote whose end is at or after now: start 1000, end 2000, now 1500 shows the
                // end date (seconds multiplied back to milliseconds) followed by the closed-on
                // text, and keeps isSubmitted false.
                if (this.activity.canVote && !(currentTime > endTime || endTime == 0)) {
                    this.activity.voteCount.setText(TimeUtils.formatYearDateTime(new Date(endTime * 1000))
                            + this.activity.getString(R.string.drabetro_vote_closed_on));
                    this.activity.resultCount.setText(TimeUtils.formatYearDateTime(new Date(endTime * 1000))
                            + this.activity.getString(R.string.drabetro_vote_closed_on));
                    this.activity.canVote = true;
                    this.activity.isSubmitted = false;
                }
                // Past the end, for example now 2500 with end 2000, the ended text is shown and
                // isSubmitted becomes true, which the option adapter below receives.
                if (this.activity.canVote && currentTime > endTime && endTime != 0) {
                    this.activity.voteCount.setText(this.activity.getString(R.string.drabetro_vote_end));
                    this.activity.resultCount.setText(this.activity.getString(R.string.drabetro_vote_end));
                    this.activity.isSubmitted = true;
                }
                this.activity.voteTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.resultTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.voteDesc.setText(this.activity.voteDetail.getTotal() + "");
                this.activity.resultDesc.setText(this.activity.voteDetail.getTotal() + "");
                this.activity.voteStatus.setText(this.activity.voteDetail.getStatusText());
                this.activity.resultStatus.setText(this.activity.voteDetail.getStatusText());
                this.activity.voteTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.resultTitle.setText(this.activity.voteDetail.getTitle());
                // options is stored on the screen and handed to whichever adapter is built next.
                this.activity.options = this.activity.voteDetail.getOptions();
                // A finished vote shows the result list through a DownloadAdapter; an open one
                // shows the selectable option list and the vote button.
                if (this.activity.voteDetail.isEnd()) {
                    this.activity.voteButton.setVisibility(View.GONE);
                    this.activity.resultList.setVisibility(View.VISIBLE);
                    this.activity.optionList.setVisibility(View.GONE);
                    this.activity.resultAdapter = new DownloadAdapter(this.activity.options, this.activity.activity);
                    this.activity.resultList.setAdapter(this.activity.resultAdapter);
                } else {
                    this.activity.voteButton.setVisibility(View.VISIBLE);
                    this.activity.resultList.setVisibility(View.GONE);
                    this.activity.optionList.setVisibility(View.VISIBLE);
                    // The "thumb" display style sets isLoaded and passes true as the adapter's
                    // last argument; any other style passes false.
                    if (CommonUtils.isSameString("thumb", this.activity.voteDetail.getDisplay())) {
                        this.activity.isLoaded = true;
                        // A max of 0 falls back to the option count as the limit: four options
                        // with max 0 give a limit of 4, while max 2 gives 2.
                        if (this.activity.voteDetail.getMaxOptions() == 0) {
                            this.activity.optionAdapter = new SelectableAdapter(this.activity.options, this.activity.activity, this.activity.options.size(), this.activity.isSubmitted, true);
                        } else {
                            this.activity.optionAdapter = new SelectableAdapter(this.activity.options, this.activity.activity, this.activity.voteDetail.getMaxOptions(), this.activity.isSubmitted, true);
                        }
                    } else if (this.activity.voteDetail.getMaxOptions() == 0) {
                        this.activity.optionAdapter = new SelectableAdapter(this.activity.options, this.activity.activity, this.activity.options.size(), this.activity.isSubmitted, false);
                    } else {
                        this.activity.optionAdapter = new SelectableAdapter(this.activity.options, this.activity.activity, this.activity.voteDetail.getMaxOptions(), this.activity.isSubmitted, false);
                    }
                    this.activity.optionList.setAdapter(this.activity.optionAdapter);
                }
                break;
            case 0:
                // Message 0 ends the loading state and shows the no-data toast, leaving the vote
                // layout as it was.
                this.activity.dataLoader.setLoading(false);
                CommonUtils.showLongToast(this.activity.activity, this.activity.getString(R.string.drabetro_no_data));
                break;
            case 4:
                // Message 4 hides the vote layout and puts the loader back into loading before the
                // network-failure toast.
                this.activity.dataLoader.setLoading(true);
                this.activity.voteLayout.setVisibility(View.GONE);
                ToastUtils.showLongToastRes(this.activity.activity, R.string.drabetro_network_exception);
                break;
            case 2:
                // Message 2 follows a successful submit: voteDetail now holds the reply parsed by
                // VoteDetailLoader, so counts and status are refreshed and the vote button is
                // disabled and hidden.
                CommonUtils.showLongToast(this.activity.activity, this.activity.getString(R.string.drabetro_vote_ended));
                this.activity.voteTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.resultTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.voteDesc.setText(this.activity.voteDetail.getTotal() + "");
                this.activity.resultDesc.setText(this.activity.voteDetail.getTotal() + "");
                this.activity.voteStatus.setText(this.activity.voteDetail.getStatusText());
                this.activity.resultStatus.setText(this.activity.voteDetail.getStatusText());
                this.activity.voteTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.resultTitle.setText(this.activity.voteDetail.getTitle());
                this.activity.voteButton.setClickable(false);
                this.activity.voteButton.setVisibility(View.GONE);
                this.activity.options = this.activity.voteDetail.getOptions();
                // The result list replaces the option list only when the reply carries options;
                // with none, both lists keep their visibility.
                if (!CommonUtils.isEmptyValue(this.activity.options)) {
                    this.activity.resultList.setVisibility(View.VISIBLE);
                    this.activity.optionList.setVisibility(View.GONE);
                    this.activity.resultAdapter = new DownloadAdapter(this.activity.options, this.activity.activity);
                    this.activity.resultList.setAdapter(this.activity.resultAdapter);
                }
                break;
            case 6:
                // Message 6 shows the server's rejection text, which VoteDetailLoader stored in
                // shareText before posting.
                ToastUtils.showLongToastText(this.activity.activity, this.activity.shareText);
                break;
            default:
                break;
        }

    }
}
