package com.drabetro.android.pic;

class ProgressTickRunnable implements Runnable {

    final VideoDetailView view;

    ProgressTickRunnable(VideoDetailView view) {
        this.view = view;
    }

    public void run() {
        // Requests a progress update and reschedules itself every second
        view.handler.sendEmptyMessage(3);
        view.handler.postDelayed(this, 1000L);
    }
}
