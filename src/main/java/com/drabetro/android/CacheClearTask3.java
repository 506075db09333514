package com.drabetro.android;

import com.drabetro.util.ShareUtils;

class CacheClearTask3 implements Runnable {

    final DrabeTroActivity activity;

    CacheClearTask3(DrabeTroActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            ShareUtils.sortPlatforms(this.activity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
