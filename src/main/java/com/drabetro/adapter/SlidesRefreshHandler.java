/*
 * Refreshes NewsPageSlidesAdapter through its message queue. The no-argument Handler constructor
 * binds it to the creating thread's Looper, so it must be built on a thread that has one. A
 * message with what 0 calls notifyDataSetChanged on that thread, and other codes only reach the
 * base handler.
 */
package com.drabetro.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 幻灯片条目的更新Handler
 *
 */
class SlidesRefreshHandler extends Handler {
    final NewsPageSlidesAdapter adapter;

    SlidesRefreshHandler(NewsPageSlidesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0)
            adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }

}
