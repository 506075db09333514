/*
 * Runnable whose run toggles the video screen's controls, so the toggle can be posted or delayed
 * like any other task.
 */
package com.drabetro.android;

class VideoDetailUpdateRunnable implements Runnable {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailUpdateRunnable(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void run() {
        videoDetail.toggleControls();
    }
}
