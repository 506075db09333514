/*
 * Follows the shown account the same way QqWeiboLoader does, but checks for a stored QQ binding
 * first; when one exists, it flags needsBind and starts authorization instead.
 */
package com.drabetro.android;

import com.drabetro.share.qq.QqShareUtils;
import com.drabetro.share.QqAuthUtils;
import com.drabetro.util.CommonUtils;

class QqWeiboShareTask implements Runnable {
    final DrabeTroWeibo activity;

    QqWeiboShareTask(DrabeTroWeibo weiboActivity) {
        activity = weiboActivity;
    }

    @Override
    public void run() {
        try {
            // Returning here skips both the follow call and message 3, so the reply handler never
            // runs on this path.
            if (QqAuthUtils.hasAnyBinding(this.activity.activity)) {
                this.activity.needsBind = true;
                QqShareUtils.authorize(this.activity.activity);
                return;
            }
            this.activity.nextCursor = QqShareUtils.follow(this.activity.activity, this.activity.shareInfo.getName());
            CommonUtils.sendMessage(this.activity.handler, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
