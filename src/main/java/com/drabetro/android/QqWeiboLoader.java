/*
 * Asks QqShareUtils to follow the account named by the screen's shareInfo and stores the raw reply
 * in nextCursor. It then posts message 3 so that WeiboHandler parses the reply on the main thread.
 */
package com.drabetro.android;

import com.drabetro.share.qq.QqShareUtils;
import com.drabetro.util.CommonUtils;

class QqWeiboLoader implements Runnable {
    final DrabeTroWeibo activity;

    QqWeiboLoader(DrabeTroWeibo weiboActivity) {
        activity = weiboActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.nextCursor = QqShareUtils
                    .follow(this.activity.activity, this.activity.shareInfo.getName());
            CommonUtils.sendMessage(this.activity.handler, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
