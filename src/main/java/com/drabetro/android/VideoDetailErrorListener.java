/*
 * Handles a player error by logging the sum of its what and extra codes and posting code 0, which
 * the video handler turns into the paused state.
 */
package com.drabetro.android;

import android.media.MediaPlayer;

import com.drabetro.util.CommonUtils;

class VideoDetailErrorListener implements MediaPlayer.OnErrorListener {
    final DrabeTroVideosDetail videoDetail;

    VideoDetailErrorListener(DrabeTroVideosDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        CommonUtils.logMessage(String.valueOf(what + extra));
        CommonUtils.sendMessage(this.videoDetail.handler, 0);
        // Returning false marks the error as unhandled, so MediaPlayer goes on to call the
        // completion listener.
        return false;
    }
}
