/*
 * Measures the app's storage on a worker thread by adding the megabyte sizes of the app root
 * directory, the internal files directory and the internal cache directory. The total goes into
 * the setting activity's ratio, and message 6 makes SettingHandler display it.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class CacheSizeTask implements Runnable {
    final DrabeTroSetting settingActivity;

    CacheSizeTask(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
    }

    @Override
    public void run() {
        settingActivity.ratio = FileBitmapUtils.getFileSizeMb(FileBitmapUtils.getAppRootDir()) +
                FileBitmapUtils.getFileSizeMb(settingActivity.activity.getFilesDir().getAbsolutePath()) +
                FileBitmapUtils.getFileSizeMb(settingActivity.activity.getCacheDir().getAbsolutePath());
        // The handler reads ratio after this message arrives, so the field is written first.
        CommonUtils.sendMessage(settingActivity.handler, 6);
    }
}
