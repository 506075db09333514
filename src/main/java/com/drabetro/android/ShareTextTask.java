/*
 * Sends a share through QqShareUtils on a worker thread, chosen by the activity's shareMode: 0
 * plain text, 1 with description and 2 with title, the last two with weiboId. The returned
 * response string is stored in lastContent. Message 1 then has ShareHandler parse it for a "msg"
 * of "ok".
 */
package com.drabetro.android;

import com.drabetro.share.qq.QqShareUtils;
import com.drabetro.util.CommonUtils;

class ShareTextTask implements Runnable {
    final DrabeTroShare shareActivity;
    private final String shareText;

    ShareTextTask(DrabeTroShare shareActivity1, String shareText1) {
        shareActivity = shareActivity1;
        shareText = shareText1;
    }

    @Override
    public void run() {
        switch (shareActivity.shareMode) {
            case 0: {
                shareActivity.lastContent = QqShareUtils.shareText(shareActivity.activity, shareText);
                break;
            }
            case 1: {
                shareActivity.lastContent = QqShareUtils.shareWithDescription(shareActivity.activity, shareText, shareActivity.weiboId);
                break;
            }
            case 2: {
                shareActivity.lastContent = QqShareUtils.shareWithTitle(shareActivity.activity, shareText, shareActivity.weiboId);
                break;
            }
            // An unknown mode sends nothing and leaves lastContent unchanged, yet message 1 still
            // triggers parsing of that earlier value.
            default:
                break;
        }
        CommonUtils.sendMessage(shareActivity.handler, 1);
    }
}
