/*
 * Records the event through EventTracker first, then hands the same two strings and the stored
 * user to the vote screen's submitVote.
 */
package com.drabetro.android;

import com.drabetro.model.UserInfo;
import com.drabetro.stat.EventTracker;

public class VoteResultCallback extends EventTracker {
    final DrabeTroVoteDetail activity;
    private UserInfo request;

    public VoteResultCallback(DrabeTroVoteDetail voteDetailActivity, UserInfo userInfo) {
        this.activity = voteDetailActivity;
        this.request = userInfo;
    }

    @Override
    public void track(String param, String cate) {
        super.track(param, cate);
        this.activity.submitVote(this.request, param, cate);
    }
}
