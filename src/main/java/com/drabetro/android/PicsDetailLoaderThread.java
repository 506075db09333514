/*
 * Fetches the picture group for detail.contentId off the main thread and stores it and its picture
 * list on the detail, then sends code 1 to detail.handler. Any exception is printed and sends
 * code 4, so the failure is reported with a network-problem toast.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class PicsDetailLoaderThread extends Thread {

    public PicsDetailLoaderThread(DrabeTroGroupPicsDetail detail, int pageIndex) {
        super();
        this.detail = detail;
        this.pageIndex = pageIndex;
    }

    final DrabeTroGroupPicsDetail detail;

    int pageIndex;

    @Override
    public void run() {
        try {
            detail.mAlbunmNews = DrabeTro.getEngine().getPictureContent(detail.contentid);
            detail.pictures = detail.mAlbunmNews.getImages();
            CommonUtils.sendMessage(detail.handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(detail.handler, 4);
        }
    }
}
