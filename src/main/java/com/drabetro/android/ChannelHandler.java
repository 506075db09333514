/*
 * On code 0, passes home.channelName to setChannelName and moves channelPager to
 * home.selectedIndex, so both fields must be set before sending. Other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

class ChannelHandler extends Handler {
    ChannelHandler(DrabeTroHome home) {
        this.home = home;
    }

    final DrabeTroHome home;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                home.setChannelName(home.channelName);
                home.channelPager.setCurrentItem(home.selectedIndex);
                break;
        }
    }

}
