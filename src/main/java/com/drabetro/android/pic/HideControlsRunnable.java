/*
 * Runnable that toggles the video detail view's control bar each time it runs.
 */
package com.drabetro.android.pic;

class HideControlsRunnable implements Runnable {

    final VideoDetailView view;

    HideControlsRunnable(VideoDetailView view) {
        this.view = view;
    }

    public void run() {
        view.toggleControlBar();
    }
}
