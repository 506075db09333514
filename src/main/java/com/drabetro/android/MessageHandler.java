/*
 * Main-thread handler for the message list. Code 0 refreshes the adapter, and MessageLoadTask
 * posts it after each load. Code 2 shows a notice from a string resource. Other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;

class MessageHandler extends Handler {
    final DrabeTroMessage messageActivity;

    MessageHandler(DrabeTroMessage message){
        messageActivity = message;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                messageActivity.adapter.notifyDataSetChanged();
                break;
            case 2:
                CommonUtils.showLongToast(messageActivity.activity,
                        messageActivity.activity.getString(R.string.nomessage));
                break;
            default:
                break;
        }
    }
}
