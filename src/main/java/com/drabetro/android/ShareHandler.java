/*
 * Reacts on the main thread to share progress for the share screen. Code 20 asks ShareHelper
 * whether sharing is in progress and closes the screen if so. Code 0, sent by ShareTask, closes it
 * when busy is true. Code 1, sent by ShareTextTask, parses the response in lastContent, and code 4
 * reports no network. Closing always pairs finish with the exit transition.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.share.ShareHelper;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShareHandler extends Handler {
    final DrabeTroShare shareActivity;

    ShareHandler(DrabeTroShare shareActivity1) {
        shareActivity = shareActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20: {
                // The isSharing result is stored in busy, so a later code 0 sees it as well.
                shareActivity.busy = ShareHelper.isSharing();
                if (shareActivity.busy) {
                    shareActivity.activity.finish();
                    ShareUtils.applyTransition(shareActivity.activity, 1);
                }
                break;
            }
            case 0: {
                if (shareActivity.busy) {
                    shareActivity.activity.finish();
                    ShareUtils.applyTransition(shareActivity.activity, 1);
                }
                break;
            }
            case 1: {
                // A null or empty response counts as a failure without any parsing.
                if (CommonUtils.isEmptyString(shareActivity.lastContent)) {
                    CommonUtils.showLongToast(shareActivity.activity, shareActivity.activity.getString(R.string.share_state_failed));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(shareActivity.lastContent);
                        // Only a "msg" value equal to the string "ok" counts as success:
                        // {"msg":"ok"} shows success and closes the screen, while {"msg":"fail"}
                        // shows failure and stays open.
                        Object state = jsonObject.get("msg");
                        if ("ok".equals(state)) {
                            CommonUtils.showLongToast(shareActivity.activity, shareActivity.activity.getString(R.string.share_state_success));
                            shareActivity.activity.finish();
                            ShareUtils.applyTransition(shareActivity.activity, 1);
                        } else {
                            CommonUtils.showLongToast(shareActivity.activity, shareActivity.activity.getString(R.string.share_state_failed));
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON or lacks "msg" lands here and is
                        // reported as failed.
                        CommonUtils.showLongToast(shareActivity.activity, shareActivity.activity.getString(R.string.share_state_failed));
                    }
                }
                break;
            }
            case 4:
                CommonUtils.showLongToast(shareActivity.activity, shareActivity.activity.getString(R.string.no_network));
                break;
            default:
                break;
        }
    }
}
