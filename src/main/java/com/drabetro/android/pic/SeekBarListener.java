/*
 * Seeks the video when the user drags the seek bar, and keeps the control bar from auto-hiding
 * while the drag lasts.
 */
package com.drabetro.android.pic;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoDetailView view;

    SeekBarListener(VideoDetailView view) {
        this.view = view;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if ((view.videoView != null) && fromUser) {
            // Progress is a percentage of the duration: 30 on a 200000 ms video gives 60000 ms.
            int progressTime = progress * view.videoView.getDuration() / 100;
            // Past the buffered percentage, playback pauses and the target is stored with
            // isPrepared set; handler message 3 resumes and seeks once buffering passes it.
            if (progress > view.videoView.getBufferPercentage()) {
                view.showLoading();
                view.videoView.pause();
                view.seekBar.setProgress(progress);
                view.currentTimeText.setText(view.formatTime(progressTime));
                view.pendingProgress = progress;// setprogress
                view.pendingSeekPosition = view.videoView.getDuration() * progress / 100;// seek
                // position
                view.isPrepared = true;
            }
            else {
                view.videoView.seekTo(progressTime);
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove timing flip
        view.handler.removeCallbacks(view.hideControlsTask);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sets delayed auto-hide overlay
        view.handler.postDelayed(view.hideControlsTask, 3000L);
    }

}
