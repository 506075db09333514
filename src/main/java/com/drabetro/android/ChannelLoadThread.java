/*
 * Checks network availability on home.activity and sends code 5 to the home handler when online or
 * 4 when not; it loads nothing itself.
 */
package com.drabetro.android;

import android.content.Context;

import com.drabetro.util.CommonUtils;

/**
 * 按网络状态通知首页
 * @ClassName: ChannelLoadThread
 */
class ChannelLoadThread implements Runnable {
    ChannelLoadThread(DrabeTroHome home) {
        this.home = home;
    }

    final DrabeTroHome home;

    public void run() {
        if (CommonUtils.isNetworkAvailable((Context) home.activity)) {
            CommonUtils.sendMessage(home.handler, 5);
        } else {
            CommonUtils.sendMessage(home.handler, 4);
        }
    }

}
