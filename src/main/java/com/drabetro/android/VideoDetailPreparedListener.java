/*
 * Decides what the video screen does once the player is prepared. A non-zero duration either
 * starts playback at once (autoPlay) or shows the centre play controls, and in both cases sets
 * canResume so taps can toggle the controls; a zero duration shows the paused state and leaves
 * canResume unchanged.
 */
package com.drabetro.android;

import android.media.MediaPlayer;

class VideoDetailPreparedListener implements MediaPlayer.OnPreparedListener {
    final DrabeTroVideosDetail videoDetail;

    private final boolean autoPlay;

    VideoDetailPreparedListener(DrabeTroVideosDetail videoDetail, boolean autoPlay) {
        this.videoDetail = videoDetail;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoDetail.hideLoading();
        if(videoDetail.videoView.getDuration() != 0) {
            if(autoPlay) {
                videoDetail.hideCenterControls();
                videoDetail.startPlayback();
            }
            else {
                videoDetail.showCenterControls();
            }
            videoDetail.canResume = true;
        }
        else {
            videoDetail.showPausedState();
        }
    }
}
