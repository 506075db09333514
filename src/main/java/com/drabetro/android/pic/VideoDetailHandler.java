/*
 * Runs the video detail view's UI updates on the handler's thread, chosen by message code from the
 * player listeners, dialogs and the progress tick: 0 shows the placeholder, 1 hides loading, 2
 * handles preparation, 3 is a progress tick, 4 toggles the controls and 5 resets the view after
 * completion.
 */
package com.drabetro.android.pic;

import com.drabetro.android.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoDetailHandler extends Handler {

    final VideoDetailView view;

    VideoDetailHandler(VideoDetailView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                view.showPlaceholder();

                break;
            }

            case 1: {
                view.hideLoading();

                break;
            }

            case 2: {
                // The Boolean comes from PlayerPreparedListener's autoStart flag; a message 2
                // without it would fail to unbox.
                boolean autorun = (Boolean) msg.obj;
                view.hideLoading();

                if (view.videoView != null) {
                    // A zero duration is treated as unplayable, so canPlay stays false and taps do
                    // not toggle the controls.
                    if (view.videoView.getDuration() != 0) {
                        if (autorun) {
                            view.hideControls();
                            view.startPlayback();
                        }
                        else {
                            view.showControls();
                        }
                        view.canPlay = true;
                    }
                    else {
                        // can't get video duration, can't play this video
                        view.showPlaceholder();
                    }
                }

                break;
            }

            case 5: {
                view.playButton.setImageResource(R.drawable.video_play_nor);
                view.currentTimeText.setText("00:00");
                view.seekBar.setProgress(0);
                // This second image call replaces the first, so the button ends on the pause
                // image.
                view.playButton.setImageResource(R.drawable.video_pause_pre);
                view.retryButton.setVisibility(View.VISIBLE);
                view.controlsLayout.setVisibility(View.INVISIBLE);

                break;
            }

            case 4: {
                view.toggleControlBar();

                break;
            }

            case 3: {

                if (view.isPrepared) {
                    // Resume once the buffer has reached the requested position
                    if ((view.videoView != null) && (view.pendingProgress < view.videoView.getBufferPercentage())) {
                        view.hideLoading();
                        view.videoView.start();
                        view.videoView.seekTo(view.pendingSeekPosition);
                        // Clearing the pending state sends later ticks back to updateProgress.
                        view.isPrepared = false;
                        view.pendingProgress = 0;
                        view.pendingSeekPosition = 0;
                    }
                }
                else {
                    view.updateProgress();
                }

                break;
            }
        }

    }
}
