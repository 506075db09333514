/*
 * Loads the vote's content on a worker thread and reports to the screen's handler: message 1 when
 * a non-empty detail arrived, and message 0 when it is empty or the call throws.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class VoteDetailFetcher extends Thread {
    final DrabeTroVoteDetail activity;

    public VoteDetailFetcher(DrabeTroVoteDetail voteDetailActivity) {
        this.activity = voteDetailActivity;
    }

    @Override
    public void run() {
        try {
            // voteDetail is written before the message is posted, so the handler reads the new
            // value.
            this.activity.voteDetail = DrabeTro.getEngine().getVoteContent(this.activity.contentId);
            if (!CommonUtils.isEmptyValue(this.activity.voteDetail)) {
                CommonUtils.sendMessage(this.activity.handler, 1);
            } else {
                CommonUtils.sendMessage(this.activity.handler, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(this.activity.handler, 0);
        }
    }
}
