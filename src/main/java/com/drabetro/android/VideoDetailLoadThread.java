/*
 * Fetches a video's details by content id on a background thread, stores them in the screen's
 * videoInfo field and posts code 1 so the handler binds them; a NoMoreDataException posts code 0
 * instead.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

public class VideoDetailLoadThread extends Thread {
    final DrabeTroVideosDetail videoDetail;
    int type;

    public VideoDetailLoadThread(DrabeTroVideosDetail videoDetail, int type) {
        this.videoDetail = videoDetail;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            this.videoDetail.videoInfo = DrabeTro.getEngine().getVideoContent(videoDetail.contentId);
            CommonUtils.sendMessage(this.videoDetail.handler, 1);
        } catch(NoMoreDataException ex) {
            ex.printStackTrace();
            CommonUtils.sendMessage(this.videoDetail.handler, 0);
        }
    }
}
