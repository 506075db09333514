/*
 * Fetches the picture group for detail.contentId off the main thread and keeps it as newsItem and
 * its pictures as picList. It then sends code 1, whose handler pads picList. Exceptions are
 * printed and send code 4, so the failure is reported with a loading-error toast.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class ContentLoadThread extends Thread {

    public ContentLoadThread(DrabeTroGroupPicsNewsDetail detail, int pageIndex) {
        super();
        this.detail = detail;
        this.pageIndex = pageIndex;
    }

    final DrabeTroGroupPicsNewsDetail detail;

    int pageIndex;

    @Override
    public void run() {
        try {
            detail.newsItem = DrabeTro.getEngine().getPictureContent(detail.contentId);
            detail.picList = detail.newsItem.getImages();
            CommonUtils.sendMessage(detail.handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(detail.handler, 4);
        }
    }
}
