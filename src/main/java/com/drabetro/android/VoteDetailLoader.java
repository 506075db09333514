/*
 * Submits the chosen vote codes with the user's auth and a page key and value on a worker thread,
 * then reports to the vote screen's handler according to the reply's state field.
 */
package com.drabetro.android;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.ApiException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.model.VoteItem;
import com.drabetro.util.CommonUtils;

class VoteDetailLoader implements Runnable {
    final DrabeTroVoteDetail activity;
    private final UserInfo request;
    private final String pageKey;
    private final String pageValue;

    VoteDetailLoader(DrabeTroVoteDetail voteDetailActivity, UserInfo userInfo, String str, String str2) {
        this.activity = voteDetailActivity;
        this.request = userInfo;
        this.pageKey = str;
        this.pageValue = str2;
    }

    @Override
    public void run() {
        try {
            JSONObject jSONObject = DrabeTro.getEngine().submitVote(this.activity.contentId, this.activity.voteCodes, this.request.getUserAuth(), this.pageKey, this.pageValue);
            // A true state means the data object is the updated vote: an empty parse gives message
            // 0; otherwise hasVoted is set and message 2 shows the results.
            if (jSONObject.getBoolean("state")) {
                this.activity.voteDetail = new VoteItem(jSONObject.getJSONObject("data"));
                if (CommonUtils.isEmptyValue(this.activity.voteDetail)) {
                    CommonUtils.sendMessage(this.activity.handler, 0);
                } else {
                    this.activity.hasVoted = true;
                    CommonUtils.sendMessage(this.activity.handler, 2);
                }
            } else {
                // A false state carries a message. A missing field throws JSONException and ends
                // in message 0, and an empty text also gives 0; any other text goes out as message
                // 6.
                this.activity.shareText = jSONObject.getString("message");
                if (CommonUtils.isEmptyString(this.activity.shareText)) {
                    CommonUtils.sendMessage(this.activity.handler, 0);
                } else {
                    CommonUtils.sendMessage(this.activity.handler, 6);
                }
            }
        } catch (NoMoreDataException | JSONException | ApiException e) {
            CommonUtils.sendMessage(this.activity.handler, 0);
        }
    }
}
