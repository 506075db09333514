package com.drabetro.android.pic;

import android.content.DialogInterface;

import com.drabetro.android.pic.photo.PlayerMessenger;

class ReplayClickListener implements DialogInterface.OnClickListener {

    final VideoDetailView view;

    ReplayClickListener(VideoDetailView param) {
        view = param;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        PlayerMessenger.sendMessage(view.handler, 5, 0);
    }
}
