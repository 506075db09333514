/*
 * Runs video-screen work on the thread that owns this handler, keyed by message code. Background
 * senders depend on it: a failed load or a player error posts 0 for the paused state, the load
 * thread posts 1 once videoInfo is set, and the progress timer posts 3 on every tick.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

class VideoDetailHandler extends Handler {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailHandler(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                videoDetail.showPausedState();
                break;
            }
            case 1: {
                videoDetail.hideLoading();
                videoDetail.bindVideoInfo();
                break;
            }
            case 2: {
                videoDetail.toast.setText(R.string.attempt_load_failure);
                videoDetail.toast.show();
                break;
            }
            // Each tick either waits out a pending seek past the buffered part or refreshes the
            // progress display.
            case 3: {
                if(videoDetail.isBuffering) {
                    // Resume at the requested position once enough has been buffered
                    if(videoDetail.lastX < videoDetail.videoView.getBufferPercentage()) {
                        // lastX holds the target percentage and lastY the target position in ms,
                        // both set by the seek bar; a target of 60 resumes once buffering passes
                        // 60 percent, then both are zeroed.
                        videoDetail.hideLoading();
                        videoDetail.videoView.start();
                        videoDetail.videoView.seekTo(videoDetail.lastY);
                        videoDetail.isBuffering = false;
                        videoDetail.lastX = 0;
                        videoDetail.lastY = 0;
                    }
                }
                else {
                    videoDetail.updateProgress();
                }

                break;
            }
            case 4: {
                videoDetail.toggleControls();
                break;
            }
        }
    }
}
