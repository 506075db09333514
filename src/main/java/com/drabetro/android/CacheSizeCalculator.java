/*
 * Runnable that adds up, in megabytes, the sizes of the app root directory, the app's files
 * directory and its cache directory. It stores the sum in cachedSizeMb and posts message 6 so the
 * handler can display it.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class CacheSizeCalculator implements Runnable {
    final DrabeTroMe meActivity;

    CacheSizeCalculator(DrabeTroMe me){
        meActivity = me;
    }

    @Override
    public void run() {
        float size1 = FileBitmapUtils.getFileSizeMb(FileBitmapUtils
                .getAppRootDir());
        float size2 = FileBitmapUtils.getFileSizeMb(meActivity.activity.getFilesDir()
                .getAbsolutePath());
        float size3 = FileBitmapUtils.getFileSizeMb(meActivity.activity.getCacheDir()
                .getAbsolutePath());
        meActivity.cachedSizeMb = size1 + size2 + size3;

        CommonUtils.sendMessage(meActivity.handler,
                6);
    }
}
