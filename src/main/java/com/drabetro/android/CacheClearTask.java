/*
 * Clears the app's cached data off the main thread, then posts message 5 so SettingHandler deletes
 * the app root directory and reports the outcome.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

class CacheClearTask implements Runnable {

    final DrabeTroSetting settingActivity;

    CacheClearTask(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
    }

    @Override
    public void run() {
        // 清理本地cache
        try {
            CommonUtils.clearAllCache(settingActivity.activity);
        } catch (Exception e) {
            // Failures are only printed, so message 5 is sent even when clearAllCache throws.
            e.printStackTrace();
        }
        CommonUtils.sendMessage(settingActivity.handler, 5);
    }
}
