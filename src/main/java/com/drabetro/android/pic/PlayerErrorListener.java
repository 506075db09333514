/*
 * Passes player errors to the video view's handler as message 0, which shows the placeholder.
 */
package com.drabetro.android.pic;

import android.media.MediaPlayer;

import com.drabetro.util.CommonUtils;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final VideoDetailView view;

    PlayerErrorListener(VideoDetailView view) {
        this.view = view;
    }

    public boolean onError(MediaPlayer player, int errorCode, int extra) {
        // Error occurs when the video can't be played.
        CommonUtils.sendMessage(view.handler, 0);
        // Returning true marks the error handled, so the completion listener is not called.
        return true;
    }
}
