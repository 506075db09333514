/*
 * Starts authorization through QqShareUtils.authorize, setting pendingShare first so the flag is
 * set even if the call throws; any exception is only printed.
 */
package com.drabetro.android;

import com.drabetro.share.qq.QqShareUtils;

class TencentShareTask implements Runnable {
    final DrabeTroShare shareActivity;

    TencentShareTask(DrabeTroShare shareActivity1) {
        shareActivity = shareActivity1;
    }

    @Override
    public void run() {
        try {
            shareActivity.pendingShare = true;
            QqShareUtils.authorize(shareActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
