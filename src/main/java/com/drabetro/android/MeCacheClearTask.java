/*
 * Clears all caches through CommonUtils, then posts message 5 even if clearing threw. The handler
 * then deletes the app root and shows the result.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

class MeCacheClearTask implements Runnable {
    final DrabeTroMe meActivity;

    MeCacheClearTask(DrabeTroMe me){
        meActivity = me;
    }

    @Override
    public void run() {
        try {
            CommonUtils.clearAllCache(meActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonUtils.sendMessage(meActivity.handler,
                5);
    }
}
