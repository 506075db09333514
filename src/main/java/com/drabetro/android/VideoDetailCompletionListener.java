/*
 * Resets the video screen when playback reaches the end: the play icon returns, the clock and
 * progress bar go back to zero, the centre controls show and any loading indicator is hidden.
 */
package com.drabetro.android;

import android.media.MediaPlayer;

class VideoDetailCompletionListener implements MediaPlayer.OnCompletionListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailCompletionListener(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoDetail.playPauseButton.setImageResource(R.drawable.play_white);
        videoDetail.currentTimeText.setText("00:00");
        videoDetail.progressBar.setProgress(0);
        videoDetail.showCenterControls();
        videoDetail.playPauseButton.setImageResource(R.drawable.play_white);
        videoDetail.hideLoading();
    }
}
