/*
 * Posts a share on its own thread. It first saves the token from the share parameters, with the
 * SinaWeibo app secret and the expiry time its seconds left give. The activity's shareMode then
 * picks the post style: 0 plain text, 1 with description and 2 with title, the last two tied to
 * weiboId. The boolean result goes into busy, and message 0
 * has ShareHandler close the screen when it is true.
 */
package com.drabetro.android;

import com.drabetro.model.AppConfig;
import com.drabetro.share.ShareHelper;
import com.drabetro.share.ShareParams;
import com.drabetro.util.CommonUtils;

class ShareTask extends Thread {
    private final String shareText;
    final DrabeTroShare shareActivity;
    private final ShareParams shareInfo;

    ShareTask(DrabeTroShare shareActivity1, ShareParams shareInfo1, String shareText1) {
        shareActivity = shareActivity1;
        shareInfo = shareInfo1;
        shareText = shareText1;
    }

    @Override
    public void run() {

        ShareHelper.saveToken(shareInfo.getToken(),
                AppConfig.findPlatform(CommonUtils.getAppVersionInfo(shareActivity.activity), "SinaWeibo").getAppSecret(),
                System.currentTimeMillis() + Long.parseLong(shareInfo.getExpiresIn()) * 1000L);
        switch (shareActivity.shareMode) {
            case 0: {
                shareActivity.busy = ShareHelper.postTextDefault(shareActivity.activity, shareText);
                break;
            }
            case 1: {
                shareActivity.busy = ShareHelper.postWithDescription(shareActivity.activity, shareText, shareActivity.weiboId);
                break;
            }
            case 2: {
                shareActivity.busy = ShareHelper.postWithTitle(shareActivity.activity, shareText, shareActivity.weiboId);
                break;
            }
            // For any other mode nothing is posted and busy keeps its earlier value, but message 0
            // is still sent.
            default:
                break;
        }
        CommonUtils.sendMessage(shareActivity.handler, 0);
    }
}
