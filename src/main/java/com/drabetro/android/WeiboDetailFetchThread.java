/*
 * Fetches a single weibo by detail.weiboId on a background thread and stores it in detail.weibo.
 * It then posts message 1 to the detail handler when something came back, or 6 when the result is
 * empty. Exceptions are printed and post message 4, which shows the reload button.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class WeiboDetailFetchThread extends Thread {
    final private DrabeTroWeiboDetail detail;

    public WeiboDetailFetchThread(DrabeTroWeiboDetail aDetail) {
        super();
        detail = aDetail;
    }

    @Override
    public void run() {
        try {
            detail.weibo = DrabeTro.getEngine().getWeiboContent(detail.weiboId);
            if (!CommonUtils.isEmptyValue(detail.weibo)) {
                CommonUtils.sendMessage(detail.handler, 1);
            } else {
                CommonUtils.sendMessage(detail.handler, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(detail.handler, 4);
        }
    }
}
