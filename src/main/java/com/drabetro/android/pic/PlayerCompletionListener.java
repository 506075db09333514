package com.drabetro.android.pic;

import android.media.MediaPlayer;

import com.drabetro.android.pic.photo.PlayerMessenger;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoDetailView view;

    PlayerCompletionListener(VideoDetailView view) {
        this.view = view;
    }

    public void onCompletion(MediaPlayer player) {
        // Video playback completed.
        PlayerMessenger.sendMessage(view.handler, 5, 0);
    }
}
