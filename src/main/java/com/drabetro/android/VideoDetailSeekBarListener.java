/*
 * Handles the video seek bar. A user drag is mapped from a percentage to a playback position: the
 * player seeks directly when that point is already buffered, and otherwise pauses and records the
 * target for the handler's tick to resume. Touching the bar also holds off the auto-hide of the
 * controls.
 */
package com.drabetro.android;

import android.widget.SeekBar;

import com.drabetro.util.CommonUtils;

class VideoDetailSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailSeekBarListener(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            // Percent to ms in int arithmetic, so the product must fit in an int: a 200000 ms
            // video at progress 30 gives 60000.
            int position = videoDetail.videoView.getDuration() * progress / 100;
            // Seeking beyond the buffered part pauses until the buffer catches up
            if(progress > videoDetail.videoView.getBufferPercentage()) {
                videoDetail.showLoading();
                videoDetail.videoView.pause();
                videoDetail.progressBar.setProgress(progress);
                // formatDuration is passed whole seconds, 60 in that example.
                videoDetail.currentTimeText.setText(CommonUtils.formatDuration(position / 1000));
                videoDetail.lastX = progress;
                videoDetail.lastY = videoDetail.videoView.getDuration() * progress / 100;
                videoDetail.isBuffering = true;
            }
            else {
                videoDetail.videoView.seekTo(position);
            }

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending hide so the controls stay up while dragging; onStopTrackingTouch
        // posts it again 5000 ms later.
        videoDetail.handler.removeCallbacks(videoDetail.hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        videoDetail.handler.postDelayed(videoDetail.hideControlsTask, 5000);
    }
}
