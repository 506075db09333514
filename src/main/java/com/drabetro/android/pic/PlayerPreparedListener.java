/*
 * Passes preparation to the view's handler as message 2 carrying autoStart; the handler then
 * starts playback if it is true, or shows the controls, provided the duration is nonzero.
 */
package com.drabetro.android.pic;

import android.media.MediaPlayer;

import com.drabetro.util.CommonUtils;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoDetailView view;

    private final boolean autoStart;

    PlayerPreparedListener(VideoDetailView view, boolean param) {
        this.view = view;
        autoStart = param;
    }

    public void onPrepared(MediaPlayer player) {
        // Video prepared and ready to be played.
        CommonUtils.sendMessageWithObj(view.handler, 2, Boolean.valueOf(autoStart));
    }
}
