/*
 * Passes playback completion to the video view's handler as message 5, which resets time and
 * progress and shows the retry button.
 */
package com.drabetro.android.pic;

import android.media.MediaPlayer;

import com.drabetro.util.CommonUtils;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoDetailView view;

    PlayerCompletionListener(VideoDetailView view) {
        this.view = view;
    }

    public void onCompletion(MediaPlayer player) {
        // Video playback completed.
        CommonUtils.sendMessage(view.handler, 5);
    }
}
