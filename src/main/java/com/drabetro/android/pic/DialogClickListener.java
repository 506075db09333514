/*
 * Handles a dialog button for the video detail view: type 1 replays the view's current video path
 * with autostart, and any other type toggles the control bar and resumes playback.
 */
package com.drabetro.android.pic;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

    final VideoDetailView view;

    private final int type;

    DialogClickListener(VideoDetailView view, int param) {
        this.view = view;
        type = param;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            view.playVideo(view.videoPath, true);
        }
        else {
            view.toggleControlBar();
            view.resumePlayback();
        }
    }
}
