/*
 * Fills the text size list on the main thread: message 0 installs a new SettingTextAdapter on the
 * activity's listView, and other codes are ignored. Each message 0 builds a fresh adapter, which
 * reads the saved setting again.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

class SettingTextHandler extends Handler {
    final DrabeTroSettingText settingTextActivity;

    SettingTextHandler(DrabeTroSettingText settingTextActivity1) {
        settingTextActivity = settingTextActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                settingTextActivity.listView.setAdapter(new SettingTextAdapter(settingTextActivity));
                break;
            }
            default:
                break;
        }
    }
}
