package com.drabetro.android;

import com.drabetro.model.AppConfig;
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
        // The stored sign-in becomes ShareHelper's token as in WeiboAuthCallback: the Sina app
        // secret goes with it, and expires_in (seconds) gives the expiry time.
        ShareHelper.saveToken(this.shareParams.getAccessToken(),
                AppConfig.findPlatform(CommonUtils.getAppVersionInfo(this.activity), "SinaWeibo").getAppSecret(),
                System.currentTimeMillis() + Long.parseLong(this.shareParams.getExpiresIn()) * 1000L);
        this.shareParams.reset();
        if (ShareHelper.postTextSimple(this.activity, this.activity.shareInfo.getId())) {
            CommonUtils.setListened(this.activity, "sinaWeibo", true);
            CommonUtils.sendMessage(this.activity.handler, 7);
        }
    }
}
