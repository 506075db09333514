package com.drabetro.android;

import com.drabetro.share.ShareHelper;
import com.drabetro.share.ShareParams;
import com.drabetro.util.CommonUtils;

class SinaWeiboShareThread extends Thread {
    final DrabeTroWeibo activity;
    private final ShareParams shareParams;

    SinaWeiboShareThread(DrabeTroWeibo weiboActivity, ShareParams shareParams) {
        activity = weiboActivity;
        this.shareParams = shareParams;
    }

    @Override
    public void run() {
        ShareHelper.saveAccessToken(this.shareParams.getAccessToken(), this.shareParams.getExpiresIn(), this.shareParams.getUid());
        this.shareParams.reset();
        if (ShareHelper.followUser(this.activity, this.activity.shareInfo.getUserId())) {
            CommonUtils.setListened(this.activity, "sinaWeibo", true);
            CommonUtils.sendMessage(this.activity.handler, 7);
        }
    }
}
