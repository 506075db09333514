/*
 * Timer task that posts code 3 to the video handler, moving each progress tick from the timer
 * thread onto the handler's thread.
 */
package com.drabetro.android;

import java.util.TimerTask;

class VideoDetailProgressTimerTask extends TimerTask {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailProgressTimerTask(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void run() {
        videoDetail.handler.sendEmptyMessage(3);
    }
}
